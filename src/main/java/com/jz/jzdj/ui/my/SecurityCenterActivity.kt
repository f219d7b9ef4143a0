/*
 * Shows two rows, password settings and log-off, that share one ActivityClickListener. The static
 * handler picks the target activity from the tapped view's id.
 */
package com.jz.jzdj.ui.my

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.ui.ActivityClickListener
import unnamed.ActivityHelper

/**
 * Security center: password settings and log-off.
 */
class SecurityCenterActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: SecurityCenterActivity, view: View) {
            // Only the log-off id opens LogOffActivity. Every other view given this listener, here
            // the password row, opens PwdSettingActivity.
            ActivityHelper.startActivity(if (view.id == R.id.security_log_off_tv) LogOffActivity::class.java else PwdSettingActivity::class.java)
        }
    }

    override fun layoutRes() = R.layout.activity_security_center

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("安全中心")
        val rowClick = ActivityClickListener(this, 10)
        findViewById<View>(R.id.security_pwd_setting_tv).setOnClickListener(rowClick)
        findViewById<View>(R.id.security_log_off_tv).setOnClickListener(rowClick)
    }
}
