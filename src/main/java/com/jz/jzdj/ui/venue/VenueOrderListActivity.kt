/*
 * Lists the user's venue orders page by page through VenueBookingViewModel. load(page) asks for
 * page_index and page_size, and each list result stops the pull-to-refresh spinner, stores the
 * returned page_index in page and hands the rows to the adapter through showPage. Pull-to-refresh
 * and every resume ask for page 1, load-more asks for page + 1, and a tapped order opens
 * VenueOrderDetailActivity with its trade_id.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jz.jzdj.R
import com.jz.jzdj.adapter.venue.VenueOrderAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.venue.VenueOrderBean
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.viewmode.VenueBookingViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.PAGE_SIZE
import unnamed.showPage

/**
 * The user's venue orders (场馆订单), newest first and a page at a time: pull to load them anew, scroll
 * to the end for more; an order opens its details.
 */
class VenueOrderListActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        @JvmStatic
        fun onItemClick(activity: VenueOrderListActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            VenueOrderDetailActivity.goPage((adapter.getItem(position) as VenueOrderBean).trade_id ?: "")

        @JvmStatic
        fun onListChanged(activity: VenueOrderListActivity, bean: BaseListBean<VenueOrderBean>?) {
            // This runs before the null checks, so the spinner stops even when no list came back.
            activity.findViewById<SmartRefreshLayout>(R.id.venue_order_refresh).finishRefresh()
            val list = bean?.list ?: return
            // page follows the server's page_index, not the page requested: after page 2 arrives,
            // load-more asks for 3, and a missing page_index counts as 1.
            activity.page = bean.page_index ?: 1
            activity.adapter.showPage(activity.page, list)
        }

        @JvmStatic
        fun onLoadMore(activity: VenueOrderListActivity) = activity.load(activity.page + 1)

        @JvmStatic
        fun onRefresh(activity: VenueOrderListActivity, refreshLayout: RefreshLayout) = activity.load(1)
    }

    private val adapter = VenueOrderAdapter()
    /**
     * The last page shown; it starts at 1 and changes only in onListChanged.
     */
    private var page = 1

    override fun layoutRes() = R.layout.activity_venue_order_list

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("场馆订单")
        adapter.setOnItemClickListener(ConsumerCallbackRouter(this, 8))
        adapter.loadMoreModule.setOnLoadMoreListener(CallbackDispatcher(this, 5))
        findViewById<RecyclerView>(R.id.venue_order_recycler).run {
            layoutManager = LinearLayoutManager(this@VenueOrderListActivity)
            adapter = this@VenueOrderListActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.venue_order_refresh).setOnRefreshListener(CallbackRouter(this, 8))
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts again from page 1, so changes made on the detail screen show on
        // return.
        load(1)
    }

    override fun observe() {
        super.observe()
        mViewModel.venueOrderListResult.observe(this, TertiaryActivityDispatchObserver(this, 22))
    }

    private fun load(page: Int) = mViewModel.getVenueOrderList(mapOf("page_index" to page, "page_size" to PAGE_SIZE))
}
