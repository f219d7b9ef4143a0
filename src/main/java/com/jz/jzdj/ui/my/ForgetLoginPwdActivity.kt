/*
 * Resets a forgotten login or payment password in two moves: request an SMS code for a phone
 * number, then send the phone and the code for verification. pwdType from the intent picks the
 * title, the SMS type string and the verification call. The phone field starts with the stored
 * USER_PHONE value but stays editable. When either verification LiveData emits a bean, its token
 * and the same pwdType go to SettingLoginPasswordActivity, and this screen closes.
 */
package com.jz.jzdj.ui.my

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.ForgetLoginPwdBean
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity
import com.jz.jzdj.viewmode.SecurityCenterViewModel
import unnamed.ActivityHelper
import unnamed.USER_PHONE
import unnamed.getMkvStrValue

/**
 * Reset of a forgotten password (extra pwdType: 0 login, 1 payment) with an SMS code; the server
 * answers a ticket that SettingLoginPasswordActivity sets the new password with.
 */
class ForgetLoginPwdActivity : BaseVmActivity<SecurityCenterViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: ForgetLoginPwdActivity, view: View) {
            val params = mapOf("phone" to activity.phone(), "code" to activity.findViewById<EditText>(R.id.forget_code_et).text.toString())
            // Type 1 goes to postForgetPayPwd. Any other value, including the default 0, falls to
            // the login reset.
            if (activity.pwdType == 1) activity.mViewModel.postForgetPayPwd(params) else activity.mViewModel.postForgetLoginPwd(params)
        }

        @JvmStatic
        fun onSecondaryViewClick(activity: ForgetLoginPwdActivity, view: View) {
            // The type string is "6" for a payment reset and "3" otherwise. The phone is read from
            // the field at tap time, so an edited number is the one used.
            activity.mViewModel.postSendSms(mapOf("phone" to activity.phone(), "type" to if (activity.pwdType == 1) "6" else "3"))
        }

        @JvmStatic
        fun onPrimaryStateChanged(activity: ForgetLoginPwdActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onSecondaryStateChanged(activity: ForgetLoginPwdActivity, sent: Boolean?) {
            // Only true shows the notice. Null or false show nothing.
            if (sent == true) activity.showMessageWindow("短信已发送")
        }
    }

    // 0 登录密码, 1 支付密码
    private val pwdType by lazy { intent.getIntExtra("pwdType", 0) }

    /**
     * Reads the field on each call, so the SMS request and the verification both use the number as
     * it is currently typed.
     */
    private fun phone() = findViewById<EditText>(R.id.forget_phone_et).text.toString()

    override fun layoutRes() = R.layout.activity_forget_login_pwd

    override fun viewModelClass() = SecurityCenterViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle(if (pwdType == 1) "忘记支付密码" else "忘记登录密码")
        // The stored phone is only a starting value, and the user can overwrite it.
        findViewById<EditText>(R.id.forget_phone_et).setText(getMkvStrValue(USER_PHONE))
        findViewById<View>(R.id.forget_send_code_tv).setOnClickListener(SecondaryClickDispatcher(this, 9))
        findViewById<View>(R.id.forget_next_tv).setOnClickListener(ViewClickDispatcher(this, 12))
    }

    override fun observe() {
        super.observe()
        // ForgetLoginPwdObserver is built with 0 for the submitting flag and 1 for the SMS result.
        mViewModel.submitting.observe(this, ForgetLoginPwdObserver(this, 0))
        mViewModel.sendSmsResult.observe(this, ForgetLoginPwdObserver(this, 1))
        // One observer serves both verification results, because onViewClick starts only one of
        // the two calls for a given pwdType. The next screen gets pwdType under the key
        // uiOfSetPwdType.
        val verified = Observer<ForgetLoginPwdBean> {
            ActivityHelper.startActivity(SettingLoginPasswordActivity::class.java, mapOf("uiOfSetPwdType" to pwdType, "token" to it.token))
            // Finishing here keeps this step out of the back stack once the ticket has been
            // issued.
            finish()
        }
        mViewModel.forgetLoginResutBean.observe(this, verified)
        mViewModel.forgetPayResutBean.observe(this, verified)
    }
}
