/*
 * Submits a new login or payment password, chosen by setPwdType, and closes once the server
 * accepts it. The submit handler builds password and token params and calls the matching view
 * model request. Both result LiveDatas are observed with the same observer type and index, and
 * only a true result finishes the screen. A second handler toggles whether the typed password is
 * visible.
 */
package com.jz.jzdj.ui.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.SettingLoginPasswordViewModel
import unnamed.USER_SHEN_HUO_SET_PAY_PWD
import unnamed.putMkvStrValue
import unnamed.showToast

/**
 * Sets the login password (uiOfSetPwdType 0) or the payment password (1), for the signed-in user or,
 * with the extra "token" of a verified reset, for that reset's user.
 */
class SettingLoginPasswordActivity : BaseVmActivity<SettingLoginPasswordViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: SettingLoginPasswordActivity, view: View) {
            // The back view shares this handler, so it is checked first and skips the request.
            if (view.id == R.id.iv_back) return activity.finish()
            // Without a "token" extra an empty string is sent as the token.
            val params = mapOf(
                "password" to activity.findViewById<EditText>(R.id.set_pwd_et).text.toString(),
                "token" to (activity.intent.getStringExtra("token") ?: "")
            )
            // Any type other than 1 sets the login password.
            if (activity.setPwdType == 1) activity.mViewModel.postSetPayPwd(params) else activity.mViewModel.postSetLoginPwd(params)
        }

        @JvmStatic
        fun onSecondaryViewClick(activity: SettingLoginPasswordActivity, view: View) {
            val editText = activity.findViewById<EditText>(R.id.set_pwd_et)
            // The field counts as shown when it uses HideReturnsTransformationMethod. Each tap
            // swaps both the method and the label; for example, a hidden field becomes shown and
            // the label becomes 隐藏密码.
            val shown = editText.transformationMethod is HideReturnsTransformationMethod
            editText.transformationMethod = if (shown) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            (view as TextView).text = if (shown) "显示密码" else "隐藏密码"
        }

        @JvmStatic
        fun onResultChanged(activity: SettingLoginPasswordActivity, result: Boolean?) {
            // Only true acts; false or null leaves the screen open.
            if (result != true) return
            // For a payment password, USER_SHEN_HUO_SET_PAY_PWD is stored as "1" before the toast
            // and finish.
            if (activity.setPwdType == 1) putMkvStrValue(USER_SHEN_HUO_SET_PAY_PWD, "1")
            activity.showToast("密码设置成功")
            activity.finish()
        }
    }

    // 0 登录密码, 1 支付密码
    private val setPwdType by lazy { intent.getIntExtra("uiOfSetPwdType", 0) }

    override fun layoutRes() = R.layout.activity_setting_login_password

    override fun viewModelClass() = SettingLoginPasswordViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle(if (setPwdType == 1) "设置支付密码" else "设置登录密码")
        val passwordEt = findViewById<EditText>(R.id.set_pwd_et)
        // The second argument is true only for the payment password.
        attachSafeKeyboard(passwordEt, setPwdType == 1)
        findViewById<View>(R.id.set_pwd_submit_tv).setOnClickListener(ViewClickDispatcher(this, 9))
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 5))
        findViewById<View>(R.id.set_pwd_show_tv).setOnClickListener(SecondaryClickDispatcher(this, 7))
    }

    override fun observe() {
        super.observe()
        mViewModel.setLoginPwdResult.observe(this, TertiaryActivityDispatchObserver(this, 8))
        mViewModel.setPayPwdResult.observe(this, TertiaryActivityDispatchObserver(this, 8))
    }
}
