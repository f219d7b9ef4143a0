/*
 * Shows the about page under a fixed title. The privacy row gets a shared listener from
 * StaticClickListener instead of one built for this instance. The static handler needs no activity
 * and opens PrivacyPolicyActivity on URL_PRIVACY_POLICY with its Chinese title.
 */
package com.jz.jzdj.ui.my

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.constants.URL_PRIVACY_POLICY
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.ui.login.PrivacyPolicyActivity

/**
 * About us: the app's name and its privacy policy.
 */
class AboutUsActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onStaticViewClick(view: View) = PrivacyPolicyActivity.goPage("个人隐私权政策", URL_PRIVACY_POLICY)
    }

    override fun layoutRes() = R.layout.activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("关于我们")
        findViewById<View>(R.id.about_privacy_tv).setOnClickListener(StaticClickListener.aboutUsClick)
    }
}
