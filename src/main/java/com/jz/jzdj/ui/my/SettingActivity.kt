/*
 * Shows the settings menu. Three rows open the information, security and about screens, and a
 * logout row asks the view model to log out. When logOutResult reports true, local values are
 * cleared, the logged-out state is announced on USER_LOGIN_STATE_CHANGED, and the app returns to
 * MainActivity with the other activities finished.
 */
package com.jz.jzdj.ui.my

import android.util.ArrayMap
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.ui.MainActivity
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.viewmode.MyInformationViewModel
import unnamed.ActivityHelper
import unnamed.USER_LOGIN_STATE_CHANGED
import unnamed.channel
import unnamed.clearMkvValue

/**
 * Settings: my information, the security center and about us; logging out clears the store and goes
 * back to the main screen.
 */
class SettingActivity : BaseVmActivity<MyInformationViewModel>() {
    companion object {
        @JvmStatic
        fun onPrimaryClick(activity: SettingActivity, view: View) {
            // Branches on the tapped view's id. The else branch catches the about row and any
            // other view given this router.
            ActivityHelper.startActivity(when (view.id) {
                R.id.setting_information_tv -> MyInformationActivity::class.java
                R.id.setting_security_tv -> SecurityCenterActivity::class.java
                else -> AboutUsActivity::class.java
            })
        }

        @JvmStatic
        fun onSecondaryClick(activity: SettingActivity, view: View) = activity.mViewModel.postLogOut(ArrayMap())

        @JvmStatic
        fun onResultChanged(activity: SettingActivity, result: Boolean?) {
            if (result != true) return
            // Clearing comes before the broadcast and the restart, so screens reacting to the
            // logged-out signal or starting fresh do not see the old account's values.
            clearMkvValue()
            channel(USER_LOGIN_STATE_CHANGED).value = false
            ActivityHelper.startActivityFinishOther(MainActivity::class.java)
        }
    }

    override fun layoutRes() = R.layout.activity_setting

    override fun viewModelClass() = MyInformationViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("设置")
        // The three menu rows share one router built with 0. The logout row gets its own router
        // built with 1.
        val rowClick = SettingActivityClickRouter(this, 0)
        for (id in intArrayOf(R.id.setting_information_tv, R.id.setting_security_tv, R.id.setting_about_tv)) {
            findViewById<View>(id).setOnClickListener(rowClick)
        }
        findViewById<View>(R.id.setting_logout_tv).setOnClickListener(SettingActivityClickRouter(this, 1))
    }

    override fun observe() {
        super.observe()
        mViewModel.logOutResult.observe(this, SecondaryActivityDispatchObserver(this, 12))
    }
}
