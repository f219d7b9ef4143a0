package com.jz.jzdj.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.jz.jzdj.R
import com.jz.jzdj.common.ProgressDialogFragment
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.ConfirmDialog
import keyboard.SafeKeyboard
import unnamed.ActivityHelper
import unnamed.showToast

abstract class BaseActivity : AppCompatActivity() {
    private var progressDialogFragment: ProgressDialogFragment? = null

    abstract fun layoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes())
        initImmersionBar()
    }

    open fun initImmersionBar() {

    }

    fun showTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    /**
     *  显示进度条
     */
    fun showProgressDialog(@StringRes message: Int) {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        }
        progressDialogFragment?.let {
            if (!it.isAdded) {
                it.show(supportFragmentManager, message, true)
                // Added at once, so a second call or a dismiss right after it sees the dialog
                supportFragmentManager.executePendingTransactions()
            }
        }
    }

    fun dismissProgressDialog() {
        progressDialogFragment?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Puts a password field on the secure keyboard: the locked number pad for a payment password,
     * the letter pad otherwise.
     */
    fun attachSafeKeyboard(edit: EditText, payPassword: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        SafeKeyboard(this) { _, _ -> }.run {
            if (payPassword) attachLockedEdits(content, edit) else attachEditTexts(1, content, edit)
        }
    }

    fun showMessageWindow(message: String) {
        showToast(message)
    }

    fun showConfirmDialog(title: String, messageText: String, cancelText: String, confirmText: String, cancelListener: (() -> Unit)? = null, confirmListener: () -> Unit) {
        ActivityHelper.showConfirmDialog(supportFragmentManager, title, messageText, cancelText, confirmText, cancelListener, confirmListener)
    }

    fun showConfirmDialog(title: String, cancelText: String, confirmText: String, cancelFn: (() -> Unit)?, confirmFn: () -> Unit) {
        val data = Bundle()
        data.putBoolean("dialog_back", false)
        data.putBoolean("dialog_cancelable_touch_out_side", false)
        val dialog = BaseDialogFragment.newInstance(ConfirmDialog::class.java, data)
        (dialog as ConfirmDialog?)?.setText(title, cancelText, confirmText)
        dialog?.show(supportFragmentManager, "confirm_dialog")
        dialog?.setOnCancelClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                cancelFn?.invoke()
            }
        })
        dialog?.setOnConfirmClick(object : ConfirmDialog.OnIconClick {
            override fun onClick() {
                confirmFn.invoke()
            }
        })
    }
}
