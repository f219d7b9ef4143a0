/*
 * Shows the signed-in user's profile and opens the My tab's entries. On each resume it checks the
 * stored access token. With a token, it asks the view model for the user, and the userInfoResult
 * observer fills in name, phone and balance; without one, it resets those views to the signed-out
 * texts. The companion functions take the fragment as host, and six of them open a screen through
 * startSignedIn.
 */
package com.jz.jzdj.ui.fragment

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.constants.URL_PRIVACY_POLICY
import com.jz.jzdj.ui.account.AccountLifeShenActivity
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.ui.membership.MemberShipActivity
import com.jz.jzdj.ui.my.AboutUsActivity
import com.jz.jzdj.ui.my.MyInformationActivity
import com.jz.jzdj.ui.my.SecurityCenterActivity
import com.jz.jzdj.ui.my.SettingActivity
import com.jz.jzdj.ui.venue.VenueOrderListActivity
import com.jz.jzdj.viewmode.MyFragmentViewModel
import unnamed.ACCESS_TOKEN
import unnamed.ActivityHelper
import unnamed.getMkvStrValue
import unnamed.showToast

/**
 * My: the signed-in user's name, phone and balance, and the entries to settings, security,
 * membership, orders and account (LoginActivity when signed out).
 */
class MyFragment : BaseVmFragment<MyFragmentViewModel>() {

    companion object {
        @JvmStatic
        fun onPrimaryClick(host: MyFragment, view: View) = startSignedIn(MyInformationActivity::class.java)

        @JvmStatic
        fun onSecondaryClick(host: MyFragment, view: View) = startSignedIn(AccountLifeShenActivity::class.java)

        @JvmStatic
        fun onActionPrimaryClick(host: MyFragment, view: View) = startSignedIn(SettingActivity::class.java)

        /** Checks for a newer build of the app. */
        @JvmStatic
        fun onActionSecondaryClick(host: MyFragment, view: View) {
            // The same URL is used both for the check and for the page opened from the dialog.
            val updateUrl = host.getString(R.string.start_update_url)
            // Of the two callbacks, the second only toasts that the app is already up to date, and
            // the first shows the update dialog with the received value's string form as its text.
            host.updateCheckUseApi(updateUrl, {
                // In the dialog the second action does nothing, and the third opens the update URL
                // in PrivacyPolicyActivity under the title 版本更新.
                host.showUpdateDialog(it.toString(), {}, { PrivacyPolicyActivity.goPage("版本更新", updateUrl) })
            }, { host.activity?.showToast("已是最新版本") })
        }

        @JvmStatic
        fun onFirstMenuClick(host: MyFragment, view: View) = startSignedIn(SecurityCenterActivity::class.java)

        @JvmStatic
        fun onSecondMenuClick(host: MyFragment, view: View) = startSignedIn(MemberShipActivity::class.java)

        @JvmStatic
        fun onOtherMenuClick(host: MyFragment, view: View) = startSignedIn(VenueOrderListActivity::class.java)

        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.startActivity(AboutUsActivity::class.java)

        @JvmStatic
        fun onOtherStaticViewClick(view: View) = PrivacyPolicyActivity.goPage("个人隐私权政策", URL_PRIVACY_POLICY)
    }

    override fun layoutRes() = R.layout.fragment_my

    override fun viewModelClass() = MyFragmentViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("我的")
        val view = requireView()
        // Routers of one type are told apart only by their index: 0 and 1 for these rows, 0 to 2
        // for the menu rows below.
        view.findViewById<View>(R.id.my_user_ll).setOnClickListener(MyFragmentClickRouter(this, 0))
        view.findViewById<View>(R.id.my_balance_tv).setOnClickListener(MyFragmentClickRouter(this, 1))
        view.findViewById<View>(R.id.my_setting_tv).setOnClickListener(MyFragmentActionClickRouter(this, 0))
        view.findViewById<View>(R.id.my_update_tv).setOnClickListener(MyFragmentActionClickRouter(this, 1))
        view.findViewById<View>(R.id.my_security_tv).setOnClickListener(MyFragmentMenuClickRouter(this, 0))
        view.findViewById<View>(R.id.my_membership_tv).setOnClickListener(MyFragmentMenuClickRouter(this, 1))
        view.findViewById<View>(R.id.my_order_tv).setOnClickListener(MyFragmentMenuClickRouter(this, 2))
        // About and privacy use shared static listeners that need no fragment.
        view.findViewById<View>(R.id.my_about_tv).setOnClickListener(StaticClickListener.myFragmentClick)
        view.findViewById<View>(R.id.my_privacy_tv).setOnClickListener(StaticClickListener.myFragmentOtherClick)
    }

    override fun observe() {
        super.observe()
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and
        // requireView below always finds a view.
        mViewModel.userInfoResult.observe(viewLifecycleOwner) {
            // An empty name falls back to the account; for example, name "" and account "abc"
            // shows abc.
            requireView().findViewById<TextView>(R.id.my_name_tv).text = it.name.ifEmpty { it.account }
            requireView().findViewById<TextView>(R.id.my_phone_tv).text = it.phone
            // The balance is read from sh_account and formatted into the start_balance string.
            requireView().findViewById<TextView>(R.id.my_balance_tv).text = getString(R.string.start_balance, it.sh_account.balance)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a sign-in or sign-out made on another screen shows when the
        // user returns; the request's reply arrives through the observer above.
        if (getMkvStrValue(ACCESS_TOKEN).isNotEmpty()) {
            mViewModel.postGetUserInfo(ArrayMap())
        } else {
            // When signed out, this overwrites any earlier user's data: the name shows the sign-in
            // prompt, the phone is emptied and the balance shows the no-balance text.
            requireView().findViewById<TextView>(R.id.my_name_tv).setText(R.string.start_sign_in)
            requireView().findViewById<TextView>(R.id.my_phone_tv).text = ""
            requireView().findViewById<TextView>(R.id.my_balance_tv).setText(R.string.start_balance_none)
        }
    }
}
