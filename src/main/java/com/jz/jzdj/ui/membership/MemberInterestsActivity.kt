/*
 * Lists one membership level's interests as ViewPager2 pages, with a tab for each. It requests all
 * levels. When they arrive, it picks the level whose level_id equals the extra, fills the adapter,
 * attaches the tabs and jumps to the extra position. MemberShipActivity opens it with the chosen
 * level id and the tapped grid position.
 */
package com.jz.jzdj.ui.membership

import android.util.ArrayMap
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.bean.Interest
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.viewmode.MemberShipViewModel
import unnamed.ActivityHelper

/**
 * The interests of one level (extra "level_id"), a tab each, opened at the extra "position".
 */
class MemberInterestsActivity : BaseVmActivity<MemberShipViewModel>() {
    companion object {
        @JvmStatic
        fun onConfigureTab(activity: MemberInterestsActivity, tab: TabLayout.Tab, position: Int) {
            // Tabs take the interest's name, so the adapter must hold the list before the mediator
            // is attached.
            tab.text = activity.adapter.data[position].name
        }

        /** The back view. */
        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.finish(MemberInterestsActivity::class.java)
    }

    /**
     * Each interest is one page: name, description, and an icon loaded by GlideImageLoader.
     */
    private val adapter = object : BaseQuickAdapter<Interest, BaseViewHolder>(R.layout.item_member_interest) {
        override fun convert(holder: BaseViewHolder, item: Interest) {
            holder.setText(R.id.interest_name_tv, item.name).setText(R.id.interest_desc_tv, item.desc)
            GlideImageLoader.displayImage(item.icon, holder.getView(R.id.interest_icon_iv))
        }
    }

    override fun layoutRes() = R.layout.activity_member_interests

    override fun viewModelClass() = MemberShipViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("会员权益")
        findViewById<View>(R.id.iv_back).setOnClickListener(StaticClickListener.memberInterestsClick)
        findViewById<ViewPager2>(R.id.member_interests_vp).adapter = adapter
        mViewModel.postAllMemberInterest(ArrayMap())
    }

    override fun observe() {
        super.observe()
        mViewModel.allMembershipResult.observe(this) { bean ->
            val level = bean.level_list.find { it.level_id == intent.getStringExtra("level_id") } ?: return@observe
            // Reached only when a level matches; otherwise the pager stays empty and no tabs are
            // attached.
            adapter.setList(level.interest_list)
            val pager = findViewById<ViewPager2>(R.id.member_interests_vp)
            TabLayoutMediator(findViewById(R.id.member_interests_tab), pager, CallbackRouter(this, 0)).attach()
            // Passing false jumps without scrolling. The position defaults to 0; for example,
            // position 2 opens on the third interest.
            pager.setCurrentItem(intent.getIntExtra("position", 0), false)
        }
    }
}
