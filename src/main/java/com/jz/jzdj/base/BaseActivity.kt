package com.jz.jzdj.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.jz.jzdj.R
import com.jz.jzdj.common.ProgressDialogFragment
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

    /** The progress dialog while a request is submitting, gone once it is not. */
    fun showSubmitting(submitting: Boolean?) {
        if (submitting == true) showProgressDialog(R.string.waiting) else dismissProgressDialog()
    }

    fun showMessageWindow(message: String) {
        showToast(message)
    }

    fun showConfirmDialog(title: String, messageText: String, cancelText: String, confirmText: String, cancelListener: (() -> Unit)? = null, confirmListener: () -> Unit) {
        ActivityHelper.showConfirmDialog(supportFragmentManager, title, messageText, cancelText, confirmText, cancelListener, confirmListener)
    }

    /** The dialog without a message. */
    fun showConfirmDialog(title: String, cancelText: String, confirmText: String, cancelFn: (() -> Unit)?, confirmFn: () -> Unit) {
        showConfirmDialog(title, "", cancelText, confirmText, cancelFn, confirmFn)
    }
}
