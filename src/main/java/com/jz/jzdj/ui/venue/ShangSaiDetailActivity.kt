/*
 * Shows a partner arena's detail. It requests the arena by the "store_id" int extra (0 if absent).
 * When the result arrives it sets the title, name, address with facilities and picture, plus one
 * flat list of every sport's sites. The title view starts transparent and fades in over the first
 * 300 pixels of scroll. Tapping a site marks it in the list and opens that site's sessions screen.
 * The companion's handlers take the activity as an argument, which lets them reach its private
 * site adapter.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jz.jzdj.R
import com.jz.jzdj.adapter.venue.ShangSaiVenueSeclectAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.bean.ShangSaiDetailBean
import com.jz.jzdj.model.bean.Site
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.fragment.HomeFragmentItemCallbackRouter
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * A partner arena (上赛): its picture, address, facilities and the sites of its sports; a site opens
 * its sessions.
 */
class ShangSaiDetailActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        fun goPage(storeId: Int) = ActivityHelper.startActivity(ShangSaiDetailActivity::class.java, mapOf("store_id" to storeId))

        @JvmStatic
        fun onResultChanged(activity: ShangSaiDetailActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** The title shows as the picture scrolls away. */
        @JvmStatic
        fun onScrollChanged(activity: ShangSaiDetailActivity, view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // Alpha grows linearly with the scroll and is capped at 1. For example, scrollY 150
            // gives 0.5, and 300 or more gives 1.
            activity.findViewById<View>(R.id.tv_title).alpha = (scrollY / 300f).coerceAtMost(1f)
        }

        @JvmStatic
        fun onShangSaiDetailChanged(activity: ShangSaiDetailActivity, bean: ShangSaiDetailBean?) {
            // A null result leaves the page as it was.
            bean ?: return
            activity.showTitle(bean.store_name)
            activity.findViewById<TextView>(R.id.shangsai_name_tv).text = bean.store_name
            // The facilities are joined by spaces after the address, on a second line.
            activity.findViewById<TextView>(R.id.shangsai_info_tv).text = "${bean.address}\n设施：${bean.installation.joinToString(" ") { it.name }}"
            GlideImageLoader.displayImage(bean.store_image, activity.findViewById(R.id.shangsai_iv))
            // The sites of all sports are joined into one list in sport order, so the grouping by
            // sport is not shown.
            activity.siteAdapter.setList(bean.sport_list.flatMap { it.site_list })
        }

        /** A site: marked, and its sessions. */
        @JvmStatic
        fun onVenueItemClick(sites: ShangSaiVenueSeclectAdapter, activity: ShangSaiDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            sites.selectedPosition = position
            sites.notifyDataSetChanged()
            // Reads the site from the clicked adapter. The marked position stays set when the user
            // comes back from the sessions screen.
            ShangSaiBookingAppActivity.goPage((adapter.getItem(position) as Site).site_id)
        }
    }

    private val siteAdapter = ShangSaiVenueSeclectAdapter()

    override fun layoutRes() = R.layout.activity_shang_sai_detail

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        // Kept hidden until scrolling starts; onScrollChanged raises it.
        findViewById<View>(R.id.tv_title).alpha = 0f
        findViewById<NestedScrollView>(R.id.shangsai_scroll).setOnScrollChangeListener(CallbackRouter(this, 0))
        siteAdapter.setOnItemClickListener(HomeFragmentItemCallbackRouter(siteAdapter, this, 0))
        findViewById<RecyclerView>(R.id.shangsai_site_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = siteAdapter
        }
        mViewModel.getArenaDetail(mapOf("store_id" to intent.getIntExtra("store_id", 0)))
    }

    override fun observe() {
        super.observe()
        mViewModel.shangSaiDetailResult.observe(this, ActivityDispatchObserver(this, 18))
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 19))
    }
}
