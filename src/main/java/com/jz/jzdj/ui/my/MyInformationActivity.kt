/*
 * Shows the signed-in user's details. It fetches them again on every resume, saves each answer to
 * UserInfoStore and fills four labels. The certification row opens AuthenticationActivity, so
 * returning from there triggers a new fetch.
 */
package com.jz.jzdj.ui.my

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.viewmode.MyInformationViewModel
import unnamed.ActivityHelper

/**
 * The signed-in user's details, fetched again each time the screen shows; the certification row
 * opens AuthenticationActivity.
 */
class MyInformationActivity : BaseVmActivity<MyInformationViewModel>() {
    companion object {
        @JvmStatic
        fun onSecondaryViewClick(activity: MyInformationActivity, view: View) {
            ActivityHelper.startActivity(AuthenticationActivity::class.java)
        }
    }

    override fun layoutRes() = R.layout.activity_my_information

    override fun viewModelClass() = MyInformationViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("个人信息")
        // The certification row is both a label, set in observe, and the button that opens
        // certification.
        findViewById<View>(R.id.info_certification_tv).setOnClickListener(SecondaryClickDispatcher(this, 11))
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume rather than initView keeps the details current after returning from
        // AuthenticationActivity.
        mViewModel.postGetUserInfo(ArrayMap())
    }

    override fun observe() {
        super.observe()
        mViewModel.userInfoResult.observe(this) {
            // The answer is saved locally before it is displayed, so other readers of the store
            // see the same values.
            UserInfoStore.saveUserInfoMkv(it)
            findViewById<TextView>(R.id.info_name_tv).text = "姓名：${it.name}"
            findViewById<TextView>(R.id.info_phone_tv).text = "手机号：${it.phone}"
            findViewById<TextView>(R.id.info_card_no_tv).text = "身份证号：${it.card_no}"
            // Only the exact string "1" counts as certified. Any other value, null included, shows
            // not certified.
            findViewById<TextView>(R.id.info_certification_tv).text = if (it.identify_pass == "1") "实名认证：已认证" else "实名认证：未认证"
        }
    }
}
