/*
 * Runs the second step of a password change. It sends the new password with the token issued by
 * the first step. The pwdType extra decides which input is visible: a text field plus confirm
 * button for the login password, or a PasswordInputView for the payment password. The
 * PasswordInputView reports its text through ConsumerCallbackRouter. Either confirmation result,
 * when true, shows a success toast and closes the screen.
 */
package com.jz.jzdj.ui.my

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.view.PasswordInputView
import com.jz.jzdj.viewmode.ModifyPwdViewModel
import unnamed.showToast

/**
 * Second step of a password change: the new login password (typed, then confirmed with the button) or
 * the new 6-digit payment password (sent on its sixth digit), with the ticket of the first step.
 */
class ModifyPwdStepTwoActivity : BaseVmActivity<ModifyPwdViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: ModifyPwdStepTwoActivity, view: View) {
            // Login path: sends the field's text with the step-one token. Nothing is compared or
            // checked here.
            val password = activity.findViewById<EditText>(R.id.modify_new_pwd_et).text.toString()
            activity.mViewModel.postLoginPwdConfirm(mapOf("token" to activity.token, "password" to password))
        }

        @JvmStatic
        fun onPasswordComplete(activity: ModifyPwdStepTwoActivity, text: String) {
            // Payment path: the text handed over by the password view is sent as it is, with the
            // same token.
            activity.mViewModel.postLoginPayConfirm(mapOf("token" to activity.token, "password" to text))
        }

        @JvmStatic
        fun onResultChanged(activity: ModifyPwdStepTwoActivity, result: Boolean?) {
            // Null and false are ignored. Only true confirms and closes.
            if (result != true) return
            activity.showToast("密码修改成功")
            activity.finish()
        }

        @JvmStatic
        fun onStateChanged(activity: ModifyPwdStepTwoActivity, result: Boolean?) = onResultChanged(activity, result)
    }

    /**
     * A missing token becomes an empty string rather than null, so the request maps always hold a
     * String.
     */
    private val token by lazy { intent.getStringExtra("token") ?: "" }

    override fun layoutRes() = R.layout.activity_modify_pwd_step_two

    override fun viewModelClass() = ModifyPwdViewModel::class.java

    override fun initView() {
        super.initView()
        // Any value other than 1, including a missing extra, gives the login layout.
        val payPassword = intent.getIntExtra("pwdType", 0) == 1
        showTitle(if (payPassword) "设置新支付密码" else "设置新登录密码")
        val newPasswordEt = findViewById<EditText>(R.id.modify_new_pwd_et)
        val payPasswordView = findViewById<PasswordInputView>(R.id.modify_new_pay_pwd_piv)
        // Exactly one input path is visible: the text field with the confirm button, or the
        // password view.
        newPasswordEt.isVisible = !payPassword
        findViewById<View>(R.id.modify_confirm_tv).isVisible = !payPassword
        payPasswordView.isVisible = payPassword
        // The secure keyboard is attached only to the visible input, and gets true only for the
        // payment password.
        attachSafeKeyboard(if (payPassword) payPasswordView else newPasswordEt, payPassword)
        // Both listeners are set whatever the type. The one on the hidden view just never fires
        // from a tap.
        payPasswordView.setOnCompleteListener(ConsumerCallbackRouter(this, 0))
        findViewById<View>(R.id.modify_confirm_tv).setOnClickListener(ActivityClickListener(this, 8))
    }

    override fun observe() {
        super.observe()
        mViewModel.updataLoginPwdConfirmResult.observe(this, ActivityDispatchObserver(this, 13))
        mViewModel.loginPayPwdConfirmResult.observe(this, SecondaryActivityDispatchObserver(this, 11))
    }
}
