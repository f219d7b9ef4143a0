/*
 * Offers the password actions: changing the login password, and setting, changing or resetting the
 * payment password. The login row has its own dispatcher. The payment row and the
 * forgotten-payment row share one listener. onViewClick branches on the view id and opens
 * ModifyPwdActivity, ForgetLoginPwdActivity or SettingLoginPasswordActivity with the matching
 * extras.
 */
package com.jz.jzdj.ui.my

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity
import unnamed.ActivityHelper
import unnamed.USER_SHEN_HUO_SET_PAY_PWD
import unnamed.getMkvStrValue

/**
 * Password settings: change the login password, set or change the payment password, reset a
 * forgotten payment password.
 */
class PwdSettingActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: PwdSettingActivity, view: View) {
            // One handler serves every row, so it branches on the view id. Any id besides the two
            // named, here the payment row, falls to else.
            when (view.id) {
                R.id.pwd_setting_login_tv -> ActivityHelper.startActivity(ModifyPwdActivity::class.java, mapOf("pwdType" to 0))
                R.id.pwd_setting_forget_pay_tv -> ActivityHelper.startActivity(ForgetLoginPwdActivity::class.java, mapOf("pwdType" to 1))
                else -> if (getMkvStrValue(USER_SHEN_HUO_SET_PAY_PWD) == "1") {
                    ActivityHelper.startActivity(ModifyPwdActivity::class.java, mapOf("pwdType" to 1))
                } else {
                    ActivityHelper.startActivity(SettingLoginPasswordActivity::class.java, mapOf("uiOfSetPwdType" to 1))
                }
            }
        }
    }

    override fun layoutRes() = R.layout.activity_pwd_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("密码设置")
        findViewById<View>(R.id.pwd_setting_login_tv).setOnClickListener(ViewClickDispatcher(this, 14))
        // A single listener instance is shared by the payment and forgotten-payment rows. The
        // handler tells them apart by id.
        val payClick = ActivityClickListener(this, 9)
        findViewById<View>(R.id.pwd_setting_pay_tv).setOnClickListener(payClick)
        findViewById<View>(R.id.pwd_setting_forget_pay_tv).setOnClickListener(payClick)
    }
}
