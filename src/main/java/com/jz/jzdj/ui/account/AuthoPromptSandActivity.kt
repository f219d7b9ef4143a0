/*
 * Sends the user's stored real name and ID card number to the account view model for an identity
 * check. When the check answers, it opens the check page at the returned URL and closes itself.
 * The companion functions take the activity as a parameter and act on it from outside. initView
 * wires the two views, observe wires the verify result and the submitting flag, and
 * onResultChanged passes that flag on to showSubmitting.
 */
package com.jz.jzdj.ui.account

import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.constants.URL_USER_SERVICE_AGREEMENT
import com.jz.jzdj.model.bean.SandPerIdentityVerBean
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import unnamed.USER_CARD_NO
import unnamed.USER_NAME
import unnamed.getMkvStrValue

/**
 * Authorises the life account to check the user's identity (the real name and ID card number kept at
 * sign-in); the check answers the page that goes on with it.
 */
class AuthoPromptSandActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        /** The agreement. */
        @JvmStatic
        fun onStaticViewClick(view: View) = PrivacyPolicyActivity.goPage("用户服务协议", URL_USER_SERVICE_AGREEMENT)

        /** Agree and authorise. */
        @JvmStatic
        fun onSecondaryViewClick(activity: AuthoPromptSandActivity, view: View) {
            // The name and ID card number are read from local key-value storage at the moment of
            // the click, not when the page opens.
            activity.mViewModel.postPersonalIdentityVerify(mapOf("name" to getMkvStrValue(USER_NAME), "id_card" to getMkvStrValue(USER_CARD_NO)))
        }

        @JvmStatic
        fun onIdentityVerChanged(activity: AuthoPromptSandActivity, bean: SandPerIdentityVerBean?) {
            // A null answer leaves this prompt open, so the user can try again.
            if (bean == null) return
            PrivacyPolicyActivity.goPage("身份校验", bean.return_url)
            // Closing here means that going back from the check page returns past this prompt.
            activity.finish()
        }

        @JvmStatic
        fun onResultChanged(activity: AuthoPromptSandActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    override fun layoutRes() = R.layout.activity_autho_prompt_sand

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("身份校验")
        findViewById<View>(R.id.autho_sand_agreement_tv).setOnClickListener(StaticClickListener.authPromptSandClick)
        findViewById<View>(R.id.autho_sand_submit_tv).setOnClickListener(SecondaryClickDispatcher(this, 1))
    }

    override fun observe() {
        super.observe()
        mViewModel.personalIdentityVerifyResult.observe(this, SecondaryActivityDispatchObserver(this, 3))
        mViewModel.submitting.observe(this, TertiaryActivityDispatchObserver(this, 2))
    }
}
