/*
 * Every page request goes through load, which stores the page number before posting, so the result
 * handler can hand that number together with the rows to showPage. A pull-to-refresh resets to
 * page 1, and load-more asks for page + 1. Each result stops the refresh spinner, whether or not a
 * refresh was running.
 */
package com.jz.jzdj.ui.traincode

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.common.loadmore.BaseLoadMoreAdapter
import com.jz.jzdj.model.bean.Resp
import com.jz.jzdj.model.bean.TravelRecordBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.PAGE_SIZE
import unnamed.showPage

/**
 * The rides of the ride code, newest first, a page at a time: pull to load them anew, scroll to the end for more.
 */
class TravelRecordActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        @JvmStatic
        fun onRefresh(activity: TravelRecordActivity, refreshLayout: RefreshLayout) = activity.load(1)

        /**
         * Uses the page last requested through load, so page 1 leads to 2, then 3, and so on.
         */
        @JvmStatic
        fun onLoadMore(activity: TravelRecordActivity) = activity.load(activity.page + 1)

        @JvmStatic
        fun onTravelRecordChanged(activity: TravelRecordActivity, bean: TravelRecordBean) {
            activity.findViewById<SmartRefreshLayout>(R.id.travel_record_refresh).finishRefresh()
            // page is still the number that load stored for this request.
            activity.adapter.showPage(activity.page, bean.respList)
        }

        @JvmStatic
        fun onResultChanged(activity: TravelRecordActivity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)
    }

    private var page = 1
    /**
     * Each row shows the mode and title, the time, the amount after a yuan sign, and the status
     * text, e.g. "¥2.00" for txnAmount "2.00".
     */
    private val adapter = object : BaseLoadMoreAdapter<Resp, BaseViewHolder>(R.layout.item_travel_record) {
        override fun convert(holder: BaseViewHolder, item: Resp) {
            holder.setText(R.id.travel_record_title_tv, "${item.trafficMode} ${item.orderTitle}")
                .setText(R.id.travel_record_time_tv, item.txnTime)
                .setText(R.id.travel_record_amount_tv, "¥${item.txnAmount}")
                .setText(R.id.travel_record_status_tv, item.orderStatusDesc)
        }
    }

    override fun layoutRes() = R.layout.activity_travel_record

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle("乘车记录")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.travel_record_rv).run {
            layoutManager = LinearLayoutManager(this@TravelRecordActivity)
            adapter = this@TravelRecordActivity.adapter
        }
        adapter.loadMoreModule.setOnLoadMoreListener(CallbackRouter(this, 0))
        findViewById<SmartRefreshLayout>(R.id.travel_record_refresh).setOnRefreshListener(CallbackDispatcher(this, 0))
        // The first page is loaded on open, just as a pull-to-refresh would load it.
        load(1)
    }

    override fun observe() {
        super.observe()
        mViewModel.busTravelRecordResult.observe(this, TertiaryActivityDispatchObserver(this, 17))
        mViewModel.submitting.observe(this, ActivityDispatchObserver(this, 15))
    }

    private fun load(page: Int) {
        // Stored before the request so that onTravelRecordChanged and onLoadMore both work from
        // this page.
        this.page = page
        // Both values are sent as strings, with PAGE_SIZE rows asked for per page.
        mViewModel.postBusTravelRecord(mutableMapOf("pageNum" to "$page", "pageSize" to "$PAGE_SIZE"))
    }
}
