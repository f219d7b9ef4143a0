/*
 * Shows the user's membership and lets them pick a level to open or renew. initView requests both
 * the user and all levels. A user with vip_info triggers the expiry request, whose reply names the
 * current level and chooses it. choose records levelId, marks that level's button and fills the
 * interests grid. The open button orders the chosen level, and the order's reply opens
 * PayWayDialog, whose choice pays it.
 */
package com.jz.jzdj.ui.membership

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.Level
import com.jz.jzdj.ui.fragment.HomeFragment
import com.jz.jzdj.ui.fragment.HomeFragmentItemCallbackRouter
import com.jz.jzdj.view.dialog.PayWayDialog
import com.jz.jzdj.viewmode.MemberShipViewModel
import unnamed.ActivityHelper

/**
 * Membership: the user's level, the levels to choose with the chosen level's interests in a grid, open
 * or renew (an order made unpaid by the server, then its pay way), and the membership coupons.
 */
class MemberShipActivity : BaseVmActivity<MemberShipViewModel>() {
    companion object {
        @JvmStatic
        fun bindGridItem(names: Array<String>, icons: Array<String>, imageView: ImageView, textView: TextView, position: Int) =
            HomeFragment.showGridItem(names, icons, imageView, textView, position)

        /** An interest: its details among the level's interests. */
        @JvmStatic
        fun onGridItemClick(activity: MemberShipActivity, position: Int) {
            // Grid positions follow the chosen level's interest_list, the same list
            // MemberInterestsActivity pages through for that level_id.
            ActivityHelper.startActivity(MemberInterestsActivity::class.java, mapOf("level_id" to activity.levelId, "position" to position))
        }

        /** Open or renew the chosen level. */
        @JvmStatic
        fun onViewClick(activity: MemberShipActivity, view: View) {
            // Orders whatever levelId holds, which is "" until a level has been chosen.
            activity.mViewModel.postCreateMemberOrder(mapOf("level_id" to activity.levelId))
        }
    }

    /**
     * levels and levelId are filled by the observers, and levelId may name a level not yet in
     * levels.
     */
    private var levels = listOf<Level>()
    private var levelId = ""

    override fun layoutRes() = R.layout.activity_member_ship

    override fun viewModelClass() = MemberShipViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("会员中心")
        findViewById<View>(R.id.member_open_tv).setOnClickListener(ViewClickDispatcher(this, 11))
        // Added only when absent, because a recreated activity gets its fragment back from the
        // fragment manager and would otherwise hold two.
        if (supportFragmentManager.findFragmentById(R.id.member_coupons_fl) == null) {
            supportFragmentManager.beginTransaction().add(R.id.member_coupons_fl, MemberShipCouponsFragment()).commit()
        }
        mViewModel.postGetUserInfo(ArrayMap())
        mViewModel.postAllMemberInterest(ArrayMap())
    }

    override fun observe() {
        super.observe()
        mViewModel.userInfoResult.observe(this) {
            // Without vip_info, no expiry is requested and the open button keeps its layout text.
            if (it.vip_info != null) mViewModel.postMemberExpireInterest(ArrayMap())
            else findViewById<TextView>(R.id.member_level_tv).text = "未开通会员"
        }
        mViewModel.memberExpireResult.observe(this) {
            findViewById<TextView>(R.id.member_level_tv).text = "${it.level_name}  有效期至${it.expire_time}"
            findViewById<TextView>(R.id.member_open_tv).text = "续费"
            // Converted with toString to compare against the levels' ids.
            choose(it.level_id.toString())
        }
        mViewModel.allMembershipResult.observe(this) {
            levels = it.level_list
            val row = findViewById<LinearLayout>(R.id.member_levels_ll)
            row.removeAllViews()
            // Adds one view per level in list order, so child i of the row is levels[i], which
            // choose relies on.
            for (level in levels) {
                row.addView((LayoutInflater.from(this).inflate(R.layout.item_text, row, false) as TextView).apply {
                    text = "${level.name} ¥${level.amount}"
                    // Width 0 with weight 1 splits the row evenly among the levels.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    setOnClickListener { choose(level.level_id) }
                })
            }
            // Keeps a level already chosen, for example by an expiry reply that arrived first;
            // otherwise picks the first level, or "" when there are none.
            choose(if (levelId.isEmpty()) levels.firstOrNull()?.level_id ?: "" else levelId)
        }
        mViewModel.createMemberOrderResult.observe(this) { order ->
            PayWayDialog.showPayWays(supportFragmentManager, listOf("微信支付", "支付宝支付")) {
                // pay_type is the dialog's value plus one; if the dialog passes the position, 微信支付
                // gives 1 and 支付宝支付 gives 2.
                mViewModel.postPayMemberOrder(mapOf("trade_id" to order.trade_id, "pay_type" to it + 1))
            }
        }
        mViewModel.payMemberOrderResult.observe(this) {
            findViewById<TextView>(R.id.member_pay_state_tv).text = "会员订单已提交，待支付"
        }
    }

    /** Chooses the level: marks it and shows its interests in the grid. */
    private fun choose(id: String) {
        levelId = id
        val index = levels.indexOfFirst { it.level_id == id }
        // levelId is kept even when it is not found. So if the expiry reply arrives before the
        // levels, its id waits there, and the levels observer passes it back here.
        if (index < 0) return
        val row = findViewById<LinearLayout>(R.id.member_levels_ll)
        // Exactly one child ends up selected.
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = i == index
        val interests = levels[index].interest_list
        // Names and icons are mapped from the same list, so index n of each array belongs to the
        // same interest.
        findViewById<GridViewPager>(R.id.member_grid)
            .setDataAllCount(interests.size)
            .setImageTextLoaderInterface(HomeFragmentItemCallbackRouter(interests.map { it.name }.toTypedArray(), interests.map { it.icon }.toTypedArray(), 0))
            .setGridItemClickListener(CallbackDispatcher(this, 0))
            .show()
    }
}
