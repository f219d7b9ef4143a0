/*
 * Registers a user from phone, SMS code and password on the shared LoginViewModel, then signs them
 * in with LoginActivity's steps. The registration result goes to LoginActivity.keepTokens, which
 * asks for user info. userInfoResult is observed here and handed to keepUser, which stores the
 * user and opens MainActivity.
 */
package com.jz.jzdj.ui.login

import android.view.View
import android.widget.EditText
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.LoginResutBean
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.LoginViewModel

class RegisterActivity : BaseVmActivity<LoginViewModel>() {
    companion object {
        /**
         * Both dispatchers that route here sit on this screen: the code button sends a code,
         * the register button registers.
         */
        @JvmStatic
        fun onViewClick(activity: RegisterActivity, view: View) {
            // Any view other than the send-code button registers.
            if (view.id == R.id.register_send_code_tv) activity.sendSms() else activity.register()
        }

        @JvmStatic
        fun onSecondaryViewClick(activity: RegisterActivity, view: View) = activity.finish()

        @JvmStatic
        fun onResultChanged(activity: RegisterActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onStateChanged(activity: RegisterActivity, sent: Boolean?) {
            // Only true shows the notice.
            if (sent == true) activity.showMessageWindow("短信已发送")
        }

        @JvmStatic
        fun onLoginResultChanged(activity: RegisterActivity, bean: LoginResutBean?) = LoginActivity.keepTokens(activity.mViewModel, bean)
    }

    override fun layoutRes() = R.layout.activity_register

    override fun viewModelClass() = LoginViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("注册")
        findViewById<View>(R.id.iv_back).setOnClickListener(SecondaryClickDispatcher(this, 6))
        findViewById<View>(R.id.register_send_code_tv).setOnClickListener(ViewClickDispatcher(this, 8))
        findViewById<View>(R.id.register_tv).setOnClickListener(ActivityClickListener(this, 4))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, ActivityDispatchObserver(this, 8))
        mViewModel.sendSmsResult.observe(this, TertiaryActivityDispatchObserver(this, 7))
        mViewModel.loginRegisterResult.observe(this, SecondaryActivityDispatchObserver(this, 9))
        // Observed directly with a lambda rather than through a dispatcher; keepUser itself
        // ignores a null value.
        mViewModel.userInfoResult.observe(this) { LoginActivity.keepUser(it) }
    }

    /**
     * Reads the field's current text on each call, so the check and the request read the phone
     * separately.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    private fun sendSms() {
        // Returning showMessageWindow's result ends the function right after the notice. Type "2"
        // marks a registration code, where LoginActivity sends "1".
        if (text(R.id.register_phone_et).isEmpty()) return showMessageWindow("请输入手机号")
        mViewModel.postSendSms(mapOf("phone" to text(R.id.register_phone_et), "type" to "2"))
    }

    private fun register() {
        if (text(R.id.register_phone_et).isEmpty()) return showMessageWindow("请输入手机号")
        // Only the phone is checked; code and password are sent as typed, even when empty.
        mViewModel.postLoginRegister(mapOf("phone" to text(R.id.register_phone_et), "code" to text(R.id.register_code_et), "password" to text(R.id.register_pwd_et)))
    }
}
