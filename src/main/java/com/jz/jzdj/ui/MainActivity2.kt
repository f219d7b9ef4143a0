/*
 * Uses the same tab pattern as MainActivity with three video fragments: a tab tap replaces the
 * container's fragment and marks its tab view selected. It saves user info and listens to the same
 * four channels. Nothing here fetches the app config or loads the user at start, so the user is
 * requested only after a login or user-change event.
 */
package com.jz.jzdj.ui

import android.util.ArrayMap
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.video.BzFragment
import com.jz.jzdj.ui.video.UserFragment
import com.jz.jzdj.ui.video.XjcFragment
import com.jz.jzdj.viewmode.MainActivityViewModel
import unnamed.ACCESS_TOKEN
import unnamed.CLICK_MY_TO_CHANGE_CLICK_STATE
import unnamed.SELECT_HOME_TAB
import unnamed.UPDATE_USER_INFO
import unnamed.USER_LOGIN_STATE_CHANGED
import unnamed.channel
import unnamed.getMkvStrValue

/**
 * The video section: the stills, little-theatre and user tabs; its routers and channels are those
 * of MainActivity.
 */
class MainActivity2 : BaseVmActivity<MainActivityViewModel>() {

    /**
     * Each handler acts only on true; false and null do nothing.
     */
    companion object {
        @JvmStatic
        fun onStateChanged(activity: MainActivity2, signedIn: Boolean?) {
            if (signedIn == true) activity.loadUser()
        }

        @JvmStatic
        fun onStatusChanged(activity: MainActivity2, changed: Boolean?) {
            if (changed == true) activity.loadUser()
        }

        @JvmStatic
        fun onFlagChanged(activity: MainActivity2, select: Boolean?) {
            if (select == true) activity.selectTab(0)
        }

        @JvmStatic
        fun onResultChanged(activity: MainActivity2, select: Boolean?) {
            // Index 2 is the last tab here, UserFragment, where MainActivity uses 3 for My.
            if (select == true) activity.selectTab(2)
        }
    }

    /**
     * Each fragment is built once and reused. The list order must match tabs, index for index.
     */
    private val fragments by lazy { listOf(BzFragment(), XjcFragment(), UserFragment()) }
    private val tabs = intArrayOf(R.id.main2_tab_bz_tv, R.id.main2_tab_xjc_tv, R.id.main2_tab_user_tv)

    override fun layoutRes() = R.layout.activity_main2

    override fun viewModelClass() = MainActivityViewModel::class.java

    override fun initView() {
        super.initView()
        tabs.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    override fun observe() {
        super.observe()
        // A null result is skipped, leaving the stored user info as it was.
        mViewModel.userInfoResult.observe(this) { it?.let { UserInfoStore.saveUserInfoMkv(it) } }
        channel(USER_LOGIN_STATE_CHANGED).observe(this, MainActivity2Observer(this, 0))
        channel(UPDATE_USER_INFO).observe(this, MainActivity2Observer(this, 1))
        channel(SELECT_HOME_TAB).observe(this, TertiaryActivityDispatchObserver(this, 0))
        channel(CLICK_MY_TO_CHANGE_CLICK_STATE).observe(this, SecondaryActivityDispatchObserver(this, 1))
    }

    private fun loadUser() {
        // Without a stored ACCESS_TOKEN, no request is sent.
        if (getMkvStrValue(ACCESS_TOKEN).isNotEmpty()) mViewModel.postGetUserInfo(ArrayMap())
    }

    fun selectTab(index: Int) {
        // replace swaps out the previous fragment. An index outside 0..2 throws
        // IndexOutOfBoundsException.
        supportFragmentManager.beginTransaction().replace(R.id.main_container_fl, fragments[index]).commit()
        tabs.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }
}
