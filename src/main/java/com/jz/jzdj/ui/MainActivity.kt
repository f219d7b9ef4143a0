/*
 * Hosts four tab fragments in one container; a tab switch replaces the fragment and marks the
 * matching tab view selected. On start it requests the app config, postInitBusCode and, if a token
 * is stored, the user, and saves the results to AppConfigStore and UserInfoStore. Four channels
 * then drive it: login or user changes reload the user, and the other two jump to the home or My
 * tab.
 */
package com.jz.jzdj.ui

import android.util.ArrayMap
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.store.AppConfigStore
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.fragment.CardFragment
import com.jz.jzdj.ui.fragment.HomeFragment
import com.jz.jzdj.ui.fragment.HomeJiushiFragment
import com.jz.jzdj.ui.fragment.MyFragment
import com.jz.jzdj.viewmode.MainActivityViewModel
import unnamed.ACCESS_TOKEN
import unnamed.CLICK_MY_TO_CHANGE_CLICK_STATE
import unnamed.SELECT_HOME_TAB
import unnamed.UPDATE_USER_INFO
import unnamed.USER_LOGIN_STATE_CHANGED
import unnamed.channel
import unnamed.getMkvStrValue

/**
 * The main screen: the home, 久事, card and My tabs; loads the app config and, when signed in,
 * the user.
 */
class MainActivity : BaseVmActivity<MainActivityViewModel>() {

    /**
     * Static handlers that take the activity as an argument. Each acts only on true; false and
     * null do nothing.
     */
    companion object {
        /** The login state changed: load the user who signed in. */
        @JvmStatic
        fun onStateChanged(activity: MainActivity, signedIn: Boolean?) {
            if (signedIn == true) activity.loadUser()
        }

        /** The user's data changed: load it again. */
        @JvmStatic
        fun onStatusChanged(activity: MainActivity, changed: Boolean?) {
            if (changed == true) activity.loadUser()
        }

        /** Back to the home tab. */
        @JvmStatic
        fun onFlagChanged(activity: MainActivity, select: Boolean?) {
            if (select == true) activity.selectTab(0)
        }

        /** A login started from My finished: back to the My tab. */
        @JvmStatic
        fun onResultChanged(activity: MainActivity, select: Boolean?) {
            // Index 3 is MyFragment in fragments and main_tab_my_tv in tabs.
            if (select == true) activity.selectTab(3)
        }
    }

    /**
     * Each fragment is created once and reused, so returning to a tab re-adds the same instance.
     * The list order must match tabs, index for index.
     */
    private val fragments by lazy { listOf(HomeFragment(), HomeJiushiFragment(), CardFragment(), MyFragment()) }
    private val tabs = intArrayOf(R.id.main_tab_home_tv, R.id.main_tab_jiushi_tv, R.id.main_tab_card_tv, R.id.main_tab_my_tv)

    override fun layoutRes() = R.layout.activity_main

    override fun viewModelClass() = MainActivityViewModel::class.java

    override fun initView() {
        super.initView()
        tabs.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { selectTab(index) } }
        selectTab(0)
    }

    override fun initData() {
        super.initData()
        mViewModel.postGetAppConfig(ArrayMap())
        mViewModel.postInitBusCode(this, ArrayMap())
        loadUser()
    }

    override fun observe() {
        super.observe()
        // Null results are skipped, so a failed load leaves what the store already holds.
        mViewModel.appConfigResult.observe(this) { it?.let { AppConfigStore.saveAppConfigData(it) } }
        mViewModel.userInfoResult.observe(this) { it?.let { UserInfoStore.saveUserInfoMkv(it) } }
        channel(USER_LOGIN_STATE_CHANGED).observe(this, MainObserver(this, 0))
        channel(UPDATE_USER_INFO).observe(this, MainObserver(this, 1))
        channel(SELECT_HOME_TAB).observe(this, ActivityDispatchObserver(this, 0))
        channel(CLICK_MY_TO_CHANGE_CLICK_STATE).observe(this, SecondaryActivityDispatchObserver(this, 0))
    }

    private fun loadUser() {
        // No request is sent without a stored ACCESS_TOKEN. A later sign-in reaches this method
        // again through onStateChanged.
        if (getMkvStrValue(ACCESS_TOKEN).isNotEmpty()) mViewModel.postGetUserInfo(ArrayMap())
    }

    fun selectTab(index: Int) {
        // replace drops whatever fragment the container held, and commit runs asynchronously. An
        // index outside 0..3 throws IndexOutOfBoundsException.
        supportFragmentManager.beginTransaction().replace(R.id.main_container_fl, fragments[index]).commit()
        // Exactly one tab view ends up selected.
        tabs.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }
}
