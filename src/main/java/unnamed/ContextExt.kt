/*
 * Context helpers that copy text to the system clipboard and show toasts through ToastUtil.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.jz.jzdj.util.ToastUtil

/**
 * 复制文本到剪切板
 */
fun Context.copyTextIntoClipboard(text: CharSequence?, label: String = "") {
    // Null or empty text returns early, so whatever clip is already on the clipboard stays.
    if (text == null || text.isEmpty()) return
    // If the service is missing or has another type, the copy is dropped without an error.
    val clipboardManager = applicationContext.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as? ClipboardManager ?: return
    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * toast
 */
fun Context.showToast(message: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    // The text overload defaults to a long toast, while the resource-id overload below defaults to
    // a short one.
    ToastUtil.showToast(this, message,duration)
}

/**
 * toast
 */
fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtil.showToast(this, message,duration)
}
