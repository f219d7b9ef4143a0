/*
 * Shows the personal center tab, whose rows open settings, the app-permission settings page, the
 * privacy policy and about-us. initView wires each row's click listener by id on the inflated
 * view. initImmersionBar gives a transparent status bar with dark icons, padded around the title
 * view. The companion repeats three of these actions as static handlers.
 */
package com.jz.jzdj.ui.video

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.constants.URL_PRIVACY_POLICY
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.ui.my.AboutUsActivity
import com.jz.jzdj.ui.my.SettingActivity
import com.jz.jzdj.util.SystemUtil
import com.jz.jzdj.viewmode.video.VideoIndexViewModel
import com.jz.yldj.R

import unnamed.ActivityHelper

class UserFragment : BaseVmFragment<VideoIndexViewModel>() {

    override fun layoutRes(): Int {
        return R.layout.fragment_user
    }

    override fun viewModelClass(): Class<VideoIndexViewModel> {
        return VideoIndexViewModel::class.java
    }

    override fun initView() {
        super.initView()
        showTitle("个人中心")

        // requireView throws when the fragment has no view, so initView must run only after the
        // layout is inflated.
        requireView().findViewById<LinearLayout>(R.id.ll_set).setOnClickListener {
            ActivityHelper.startActivity(SettingActivity::class.java)
        }

        requireView().findViewById<RelativeLayout>(R.id.setting_grant_app_rl).setOnClickListener {
            // activity is null once the fragment is detached, so the tap is then ignored.
            activity?.let {
                SystemUtil.openAppDetailsInSetting(it)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.setting_privacy_rl).setOnClickListener {
            // Opens the policy page with its display title and the privacy URL constant.
            PrivacyPolicyActivity.goPage(
                "个人隐私权政策", URL_PRIVACY_POLICY
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.setting_about_rl).setOnClickListener {
            ActivityHelper.startActivity(AboutUsActivity::class.java)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Configure the immersive status bar around the title view, then apply it
        ImmersionBar.with(this, false).apply {
            // titleBar offsets the title view by the status bar height, so it does not sit under
            // the transparent bar.
            titleBar(requireView().findViewById(R.id.title_activity))
            transparentStatusBar()
            statusBarDarkFont(true)
            showStatusBar()
        }.init()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun onSettingClick(view: View) {
            ActivityHelper.startActivity(SettingActivity::class.java)
        }

        @JvmStatic
        fun onAboutClick(view: View) {
            ActivityHelper.startActivity(AboutUsActivity::class.java)
        }

        /**
         * Unlike the other two handlers, this one needs the fragment instance to reach its
         * activity.
         */
        @JvmStatic
        fun onViewClick(fragment: UserFragment, view: View) {
            fragment.activity?.let {
                SystemUtil.openAppDetailsInSetting(it)
            }
        }
    }
}
