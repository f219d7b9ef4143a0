/*
 * Pages through the bookable venues. load(page) asks the view model for PAGE_SIZE items filtered
 * by the current sport id. Each result stops the pull-to-refresh indicator, stores the returned
 * page index, records the sports seen and hands the page to showPage. Pull to refresh reloads page
 * 1, load-more asks for page + 1, and choosing a sport in the filter popup sets sportId and
 * reloads page 1. The onItemClick that takes the activity previews a venue's picture; the other
 * opens the partner arena page for channel "2" and the venue detail otherwise.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.venue.VenueBookingBean
import com.jz.jzdj.model.repository.VenueBookingClickCallback
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.view.SpinnerPopWindow
import com.jz.jzdj.viewmode.VenueBookingViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ActivityHelper
import unnamed.PAGE_SIZE
import unnamed.showPage

/**
 * The venues to book (场馆预约), a page at a time: pull to load them anew, scroll to the end for more,
 * filter by sport. A venue opens its page (channel "2", the partner's arenas, theirs); its picture the
 * preview.
 */
class VenueBookingActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        /** A venue's picture: the preview. */
        @JvmStatic
        fun onItemClick(activity: VenueBookingActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            ImagePreviewActivity.goPage(arrayListOf((adapter.getItem(position) as VenueBookingBean).store_image))

        /** A venue: its page. */
        @JvmStatic
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val venue = adapter.getItem(position) as VenueBookingBean
            // Channel "2" goes to the partner arena screen, and any other channel goes to the
            // venue detail. Both screens take the store id.
            if (venue.channel_id == "2") ShangSaiDetailActivity.goPage(venue.store_id) else VenueBookingDetailActivity.goPage(venue.store_id)
        }

        @JvmStatic
        fun onListChanged(activity: VenueBookingActivity, bean: BaseListBean<VenueBookingBean>?) {
            // Stopped before the null check, so a load that returns nothing still ends the refresh
            // animation.
            activity.findViewById<SmartRefreshLayout>(R.id.venue_refresh).finishRefresh()
            val list = bean?.list ?: return
            // A missing page index is taken as page 1.
            activity.page = bean.page_index ?: 1
            // Sports accumulate across pages and refreshes, keyed by id. A later name for the same
            // id replaces the earlier one but keeps its place in the filter menu.
            list.forEach { venue -> venue.sport_list.forEach { activity.sports[it.id] = it.name } }
            activity.adapter.showPage(activity.page, list)
        }

        @JvmStatic
        fun onLoadMore(activity: VenueBookingActivity) = activity.load(activity.page + 1)

        @JvmStatic
        fun onRefresh(activity: VenueBookingActivity, refreshLayout: RefreshLayout) = activity.load(1)

        /** The back view. */
        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.finish(VenueBookingActivity::class.java)
    }

    private val adapter = object : BaseQuickAdapter<VenueBookingBean, BaseViewHolder>(R.layout.item_venue), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: VenueBookingBean) {
            holder.setText(R.id.item_venue_name_tv, item.store_name)
                .setText(R.id.item_venue_info_tv, "${item.sport_list.joinToString(" ") { it.name }}  ¥${item.price_range}${item.price_unit}\n${item.address}  ${item.distance}")
            GlideImageLoader.displayImage(item.store_image, holder.getView(R.id.item_venue_iv))
        }
    }
    /**
     * Page index of the last result shown.
     */
    private var page = 1
    /**
     * Empty means no sport filter; this value is sent with every request.
     */
    private var sportId = ""
    /**
     * Maps sport id to name in the order first seen, and backs the filter menu.
     */
    private val sports = linkedMapOf<String, String>()

    override fun layoutRes() = R.layout.activity_venue_booking

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("场馆预约")
        findViewById<View>(R.id.iv_back).setOnClickListener(StaticClickListener.venueBookingClick)
        findViewById<View>(R.id.venue_filter_tv).setOnClickListener { filter(it as TextView) }
        // Picture taps are child clicks, kept apart from the row's item click.
        adapter.addChildClickViewIds(R.id.item_venue_iv)
        adapter.setOnItemChildClickListener(CallbackDispatcher(this, 0))
        adapter.setOnItemClickListener(VenueBookingClickCallback.BOOKING_LIST)
        adapter.loadMoreModule.setOnLoadMoreListener(ConsumerCallbackRouter(this, 7))
        findViewById<RecyclerView>(R.id.venue_recycler).run {
            layoutManager = LinearLayoutManager(this@VenueBookingActivity)
            adapter = this@VenueBookingActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.venue_refresh).setOnRefreshListener(CallbackRouter(this, 7))
        load(1)
    }

    override fun observe() {
        super.observe()
        mViewModel.venueResult.observe(this, TertiaryActivityDispatchObserver(this, 19))
    }

    /** The sports of the venues seen so far, all of them first: the one chosen filters the list. */
    private fun filter(view: TextView) {
        // Position 0 is the all-sports entry, so position n maps to the (n-1)th key. For example,
        // with sports {a, b}, picking 2 selects b.
        val names = listOf("全部运动") + sports.values
        SpinnerPopWindow(this, names, object : SpinnerPopWindow.OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                // Choosing 全部运动 clears the filter, and the label shows the chosen name.
                sportId = if (position == 0) "" else sports.keys.elementAt(position - 1)
                view.text = names[position]
                load(1)
            }
        }).showAsDropDown(view)
    }

    private fun load(page: Int) = mViewModel.getVenueList(mapOf("page_index" to page, "page_size" to PAGE_SIZE, "sport_id" to sportId))
}
