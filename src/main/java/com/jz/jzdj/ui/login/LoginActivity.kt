/*
 * Signs a user in by SMS code or by password, then loads and stores that user. loginType, written
 * by setLoginType, decides which inputs are visible and which request login sends. The sign-in
 * result handlers pass the reply to keepTokens, which stores both tokens and asks for user info.
 * keepUser then saves the user, sets the login-state channel to true and opens MainActivity;
 * RegisterActivity reuses both steps.
 */
package com.jz.jzdj.ui.login

import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.constants.URL_PRIVACY_POLICY
import com.jz.jzdj.constants.URL_USER_SERVICE_AGREEMENT
import com.jz.jzdj.model.bean.LoginResutBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.ui.my.ForgetLoginPwdActivity
import com.jz.jzdj.viewmode.LoginViewModel
import unnamed.ACCESS_TOKEN
import unnamed.ActivityHelper
import unnamed.REFRESH_TOKEN
import unnamed.USER_LOGIN_STATE_CHANGED
import unnamed.channel
import unnamed.putMkvStrValue

class LoginActivity : BaseVmActivity<LoginViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: LoginActivity, view: View) = activity.sendSms()

        @JvmStatic
        fun onPrimaryClick(activity: LoginActivity, view: View) = activity.login()

        @JvmStatic
        fun onSecondaryClick(activity: LoginActivity, view: View) = ActivityHelper.startActivity(RegisterActivity::class.java)

        @JvmStatic
        fun onFirstOptionClick(activity: LoginActivity, view: View) = activity.setLoginType(0)

        @JvmStatic
        fun onSecondOptionClick(activity: LoginActivity, view: View) = activity.setLoginType(1)

        @JvmStatic
        fun onOtherOptionClick(activity: LoginActivity, view: View) = ActivityHelper.startActivity(ForgetLoginPwdActivity::class.java)

        @JvmStatic
        fun onStaticViewClick(view: View) = PrivacyPolicyActivity.goPage("用户服务协议", URL_USER_SERVICE_AGREEMENT)

        @JvmStatic
        fun onOtherStaticViewClick(view: View) = PrivacyPolicyActivity.goPage("隐私政策", URL_PRIVACY_POLICY)

        @JvmStatic
        fun onLoginStateChanged(activity: LoginActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onUserStateChanged(activity: LoginActivity, sent: Boolean?) {
            // Only true shows the notice; false or null shows nothing.
            if (sent == true) activity.showMessageWindow("短信已发送")
        }

        @JvmStatic
        fun onLoginResult(activity: LoginActivity, bean: LoginResutBean?) = keepTokens(activity.mViewModel, bean)

        /**
         * Has the same body as onLoginResult, so either result handler stores tokens the same way.
         */
        @JvmStatic
        fun onLoginResultChanged(activity: LoginActivity, bean: LoginResutBean?) = keepTokens(activity.mViewModel, bean)

        @JvmStatic
        fun onUserInfoChanged(activity: LoginActivity, bean: UserInfoBean?) = keepUser(bean)

        /**
         * Keeps the tokens of a sign-in, then asks for the user they belong to.
         */
        fun keepTokens(viewModel: LoginViewModel, bean: LoginResutBean?) {
            // A null result stores nothing and requests no user info.
            if (bean == null) return
            putMkvStrValue(ACCESS_TOKEN, bean.access_token)
            putMkvStrValue(REFRESH_TOKEN, bean.refresh_token)
            // Requested only after both tokens are stored; the reply arrives on userInfoResult,
            // which RegisterActivity hands straight to keepUser.
            viewModel.postGetUserInfo(ArrayMap())
        }

        /**
         * Keeps the signed-in user and opens the main screen.
         */
        fun keepUser(bean: UserInfoBean?) {
            if (bean == null) return
            // The user is saved before the login-state channel is set to true and before
            // MainActivity starts and the other screens are finished.
            UserInfoStore.saveUserInfoMkv(bean)
            channel(USER_LOGIN_STATE_CHANGED).value = true
            ActivityHelper.startActivityFinishOther(MainActivity::class.java)
        }
    }

    // 0 验证码登录, 1 密码登录
    private var loginType = 0

    override fun layoutRes() = R.layout.activity_login

    override fun viewModelClass() = LoginViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("登录")
        findViewById<View>(R.id.login_sms_tab_tv).setOnClickListener(LoginActivityOptionClickRouter(this, 0))
        findViewById<View>(R.id.login_pwd_tab_tv).setOnClickListener(LoginActivityOptionClickRouter(this, 1))
        findViewById<View>(R.id.login_forget_pwd_tv).setOnClickListener(LoginActivityOptionClickRouter(this, 2))
        findViewById<View>(R.id.login_send_code_tv).setOnClickListener(ActivityClickListener(this, 3))
        findViewById<View>(R.id.login_tv).setOnClickListener(LoginActivityClickRouter(this, 0))
        findViewById<View>(R.id.login_register_tv).setOnClickListener(LoginActivityClickRouter(this, 1))
        findViewById<View>(R.id.login_agreement_tv).setOnClickListener(StaticClickListener.loginClick)
        findViewById<View>(R.id.login_privacy_tv).setOnClickListener(StaticClickListener.loginOtherClick)
        // Applies code login at start, so the tabs and fields match the initial loginType 0.
        setLoginType(0)
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, LoginActivityResultObserver(this, 0))
        mViewModel.loginSmsResult.observe(this, LoginActivityResultObserver(this, 1))
        mViewModel.loginPwdResult.observe(this, ActivityDispatchObserver(this, 7))
        mViewModel.sendSmsResult.observe(this, LoginActivityUserObserver(this, 0))
        mViewModel.userInfoResult.observe(this, LoginActivityUserObserver(this, 1))
    }

    /**
     * Keeps loginType and the views in step. Type 0 selects the SMS tab and shows the code row,
     * and type 1 selects the password tab and shows the password field. Any other value deselects
     * both tabs and hides both inputs.
     */
    private fun setLoginType(type: Int) {
        loginType = type
        findViewById<TextView>(R.id.login_sms_tab_tv).isSelected = type == 0
        findViewById<TextView>(R.id.login_pwd_tab_tv).isSelected = type == 1
        findViewById<View>(R.id.login_code_ll).isVisible = type == 0
        findViewById<View>(R.id.login_pwd_et).isVisible = type == 1
    }

    /**
     * The phone typed, or null after telling that it is missing.
     */
    private fun phone(): String? {
        // The text is neither trimmed nor format-checked, and only empty input is refused; for
        // example, " " passes.
        val phone = findViewById<EditText>(R.id.login_phone_et).text.toString()
        if (phone.isEmpty()) showMessageWindow("请输入手机号")
        return phone.ifEmpty { null }
    }

    private fun sendSms() {
        val phone = phone() ?: return
        // Sends type "1" for a login code, where RegisterActivity sends "2".
        mViewModel.postSendSms(mapOf("phone" to phone, "type" to "1"))
    }

    private fun login() {
        val phone = phone() ?: return
        // loginType 0 sends phone and code, and any other value sends phone and password; neither
        // code nor password is checked for being empty.
        if (loginType == 0) {
            mViewModel.postLoginSms(mapOf("phone" to phone, "code" to findViewById<EditText>(R.id.login_code_et).text.toString()))
        } else {
            mViewModel.postLoginPwd(mapOf("phone" to phone, "password" to findViewById<EditText>(R.id.login_pwd_et).text.toString()))
        }
    }
}
