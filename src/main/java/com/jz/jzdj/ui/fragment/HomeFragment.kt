/*
 * The home tab loads the home index, builds a paged icon grid from its vajra_list, and maps each
 * fixed view and most grid items to a string key for open. open decides per key whether sign-in is
 * needed. The scan key asks for the camera. The life key fetches an H5 key whose answer is stored
 * and used to open SandLifeWebActivity. The remaining keys start their pages. The index loads in
 * lazyLoadData and again whenever the sign-in state channel reports a change, and a progress
 * dialog follows the submitting flag. The two top-level functions are public, so other screens can
 * use the same sign-in gate.
 */
package com.jz.jzdj.ui.fragment

import android.Manifest
import android.app.Activity
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.model.bean.HomeIndexBean
import com.jz.jzdj.model.bean.SandLifeH5KeyBean
import com.jz.jzdj.model.bean.Vajra
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.MainActivity2
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.AccountLifeShenActivity
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.ui.account.SandLifeWebActivity
import com.jz.jzdj.ui.login.LoginActivity
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.ui.membership.MemberShipActivity
import com.jz.jzdj.ui.scancode.ScanCodeActivity
import com.jz.jzdj.ui.traincode.OpenTrainCodeActivity
import com.jz.jzdj.ui.traincode.TrainCodeV2Activity
import com.jz.jzdj.ui.venue.VenueBookingActivity
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.viewmode.HomeFragmentViewModel
import listener.DispatchListener
import permission.PermissionRequest
import permission.PermissionResult
import unnamed.ACCESS_TOKEN
import unnamed.ActivityHelper
import unnamed.BUS_ACCESS_TOKEN
import unnamed.BUS_USER_ID
import unnamed.LIFE_SAND_WEB_KEY
import unnamed.USER_LOGIN_STATE_CHANGED
import unnamed.USER_TRAIN_CODE_IS_OPEN
import unnamed.USER_UID
import unnamed.channel
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue
import unnamed.showToast

/**
 * Opens clazz, or LoginActivity when signed out.
 */
fun startSignedIn(clazz: Class<out Activity>) {
    // Signed in means a non-empty stored ACCESS_TOKEN; nothing else is checked.
    ActivityHelper.startActivity(if (getMkvStrValue(ACCESS_TOKEN).isEmpty()) LoginActivity::class.java else clazz)
}

/**
 * Opens the bus ride code, or the page that opens it when the user has none yet.
 */
fun startTrainCode() =
    startSignedIn(if (getMkvStrValue(USER_TRAIN_CODE_IS_OPEN) == "1") TrainCodeV2Activity::class.java else OpenTrainCodeActivity::class.java)

/**
 * The home page: the grid of the home index (each item names the screen it opens) and the entries to
 * the other areas.
 */
class HomeFragment : BaseVmFragment<HomeFragmentViewModel>() {

    companion object {
        @JvmStatic
        fun onPrimaryClick(host: HomeFragment, view: View) = host.open("scan")

        @JvmStatic
        fun onSecondaryClick(host: HomeFragment, view: View) = host.open("train_code")

        @JvmStatic
        fun onMenuPrimaryClick(host: HomeFragment, view: View) = host.open("life")

        @JvmStatic
        fun onMenuSecondaryClick(host: HomeFragment, view: View) = host.open("account")

        @JvmStatic
        fun onFirstTabClick(host: HomeFragment, view: View) = host.open("venue")

        @JvmStatic
        fun onSecondTabClick(host: HomeFragment, view: View) = host.open("membership")

        @JvmStatic
        fun onOtherTabClick(host: HomeFragment, view: View) = host.open("video")

        @JvmStatic
        fun onGridItemClick(items: List<*>, host: HomeFragment, position: Int) {
            // The cast relies on items being the vajra_list handed to the router in
            // onHomeIndexChanged.
            val item = items[position] as Vajra
            // Type 2 items open link_url in the web page; any other type goes by app_type, and an
            // app_type that open does not list does nothing.
            if (item.type == 2) PrivacyPolicyActivity.goPage(item.name, item.link_url) else host.open(item.app_type)
        }

        /**
         * titles and icons are parallel arrays built from the same list, so one position gives a
         * matching name and icon.
         */
        fun showGridItem(titles: Array<String>, icons: Array<String>, imageView: ImageView, textView: TextView, position: Int) {
            textView.text = titles[position]
            GlideImageLoader.displayImage(icons[position], imageView)
        }

        @JvmStatic
        fun onHomeIndexChanged(host: HomeFragment, bean: HomeIndexBean?) {
            // A null index or a missing vajra_list leaves the grid as it was.
            val items = bean?.vajra_list ?: return
            // The item count, the loader arrays and the click list all come from the same items,
            // so their positions line up.
            host.requireView().findViewById<GridViewPager>(R.id.home_grid)
                .setDataAllCount(items.size)
                .setImageTextLoaderInterface(DispatchListener(items.map { it.name }.toTypedArray(), items.map { it.icon }.toTypedArray(), 0))
                .setGridItemClickListener(HomeFragmentItemCallbackRouter(items, host, 0))
                .show()
        }

        /** The life-account key arrived: keep it and open the life-account pages. */
        @JvmStatic
        fun onH5KeyChanged(host: HomeFragment, bean: SandLifeH5KeyBean?) {
            if (bean == null) return
            putMkvStrValue(LIFE_SAND_WEB_KEY, bean.use_key)
            // Unlike the phone choice page, nothing closes here; the home tab stays underneath the
            // web pages.
            ActivityHelper.startActivity(SandLifeWebActivity::class.java)
        }

        @JvmStatic
        fun onPermissionResult(host: HomeFragment, result: PermissionResult) {
            // A refusal only shows a toast, and no toast is shown at all when the fragment has no
            // activity.
            if (result.granted) ActivityHelper.startActivity(ScanCodeActivity::class.java)
            else host.activity?.showToast("拒绝相机权限不能使用该功能")
        }

        @JvmStatic
        fun onPrimaryStateChanged(host: HomeFragment, submitting: Boolean?) {
            // Null counts as not submitting and hides the dialog.
            if (submitting == true) host.showProgressDialog(R.string.waiting) else host.dismissProgressDialog()
        }

        /** Signed in or out: the home index may differ, so load it again. */
        @JvmStatic
        fun onSecondaryStateChanged(host: HomeFragment, changed: Boolean?) {
            // Only a true value reloads; false or null leaves the current index in place.
            if (changed == true) host.mViewModel.postHomeIndex(ArrayMap())
        }
    }

    override fun layoutRes() = R.layout.fragment_home

    override fun viewModelClass() = HomeFragmentViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("首页")
        val view = requireView()
        view.findViewById<View>(R.id.home_scan_tv).setOnClickListener(HomeFragmentClickRouter(this, 0))
        view.findViewById<View>(R.id.home_train_code_tv).setOnClickListener(HomeFragmentClickRouter(this, 1))
        view.findViewById<View>(R.id.home_life_tv).setOnClickListener(HomeFragmentMenuClickRouter(this, 0))
        view.findViewById<View>(R.id.home_account_tv).setOnClickListener(HomeFragmentMenuClickRouter(this, 1))
        view.findViewById<View>(R.id.home_tab_venue_tv).setOnClickListener(HomeFragmentTabClickRouter(this, 0))
        view.findViewById<View>(R.id.home_tab_member_tv).setOnClickListener(HomeFragmentTabClickRouter(this, 1))
        view.findViewById<View>(R.id.home_tab_video_tv).setOnClickListener(HomeFragmentTabClickRouter(this, 2))
    }

    override fun observe() {
        super.observe()
        // Bound to viewLifecycleOwner, so these observers stop when the fragment's view is
        // destroyed.
        mViewModel.homeIndexResult.observe(viewLifecycleOwner, ActivityDispatchObserver(this, 6))
        mViewModel.lifeSandTokenResult.observe(viewLifecycleOwner, TertiaryActivityDispatchObserver(this, 6))
        mViewModel.submitting.observe(viewLifecycleOwner, HomeFragmentObserverRouter(this, 0))
        channel(USER_LOGIN_STATE_CHANGED).observe(viewLifecycleOwner, HomeFragmentObserverRouter(this, 1))
    }

    override fun lazyLoadData() {
        // The index request takes an empty parameter map; the same call runs again when the
        // sign-in state changes.
        mViewModel.postHomeIndex(ArrayMap())
        // The ride-code platform keeps no session across starts: sign in to it again once the code is open
        if (getMkvStrValue(USER_TRAIN_CODE_IS_OPEN) == "1") mViewModel.postLoginBus(requireActivity(), mutableMapOf(
            "token" to getMkvStrValue(BUS_ACCESS_TOKEN), "userId" to getMkvStrValue(BUS_USER_ID), "appUserId" to getMkvStrValue(USER_UID)))
    }

    /** Opens the area that key names; those of the signed-in user lead to LoginActivity when signed out. */
    private fun open(key: String) {
        // There is no else branch, so an unknown key does nothing. "life" checks ACCESS_TOKEN
        // itself because it posts a request instead of opening a page. "scan", "venue" and "video"
        // need no sign-in.
        when (key) {
            "scan" -> PermissionRequest(this).request(Manifest.permission.CAMERA).subscribe(ConsumerCallbackRouter(this, 0))
            "train_code" -> startTrainCode()
            "life" -> if (getMkvStrValue(ACCESS_TOKEN).isEmpty()) ActivityHelper.startActivity(LoginActivity::class.java) else mViewModel.getLifeSandToken(ArrayMap())
            "account" -> startSignedIn(AccountLifeShenActivity::class.java)
            "venue" -> ActivityHelper.startActivity(VenueBookingActivity::class.java)
            "membership" -> startSignedIn(MemberShipActivity::class.java)
            "video" -> ActivityHelper.startActivity(MainActivity2::class.java)
        }
    }
}
