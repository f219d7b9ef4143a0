/*
 * Collects the payment password and passes it on. onPasswordComplete dismisses the dialog first
 * and only then calls the listener, so anything the listener opens appears with this dialog
 * already closing. onViewClick only dismisses. The listener has to be set with setOnPwdListener
 * before the last digit is entered. With none set, the safe call drops the password and the dialog
 * simply closes.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.view.PasswordInputView

/**
 * Asks for the 6-digit payment password; the sixth digit closes it and hands the password to the
 * OnPwdListener. The close button only closes it.
 */
class PayPwdDialog : BaseDialogFragment() {
    interface OnPwdListener {
        fun onPwd(pwd: String)
    }

    companion object {
        @JvmStatic
        fun onPasswordComplete(dialog: PayPwdDialog, pwd: String) {
            dialog.dismiss()
            dialog.onPwdListener?.onPwd(pwd)
        }

        @JvmStatic
        fun onViewClick(dialog: PayPwdDialog, view: View) {
            dialog.dismiss()
        }
    }

    private var onPwdListener: OnPwdListener? = null

    override fun layoutRes() = R.layout.dialog_pay_pwd

    fun setOnPwdListener(listener: OnPwdListener) {
        onPwdListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PasswordInputView>(R.id.pay_pwd_input).setOnCompleteListener(CallbackRouter(this, 0))
        view.findViewById<View>(R.id.pay_pwd_close_tv).setOnClickListener(ActivityClickListener(this, 22))
    }
}
