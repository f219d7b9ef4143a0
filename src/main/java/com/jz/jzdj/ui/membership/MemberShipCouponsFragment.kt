/*
 * Loads the membership coupons page by page through the view model's couponListResult. page holds
 * the page the last response reported. Refresh and the first lazy load ask for page 1, and
 * load-more asks for page + 1. Each response goes with its page to the adapter's showPage. When
 * the submitting flag ends, the pull-to-refresh indicator stops, and a tapped coupon's qrcode_info
 * opens MemberCouponDetailsActivity.
 */
package com.jz.jzdj.ui.membership

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jz.jzdj.R
import com.jz.jzdj.adapter.MembershipCouponsAdapter
import com.jz.jzdj.base.BaseVmFragment
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.CouponItemBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.fragment.HomeFragmentItemCallbackRouter
import com.jz.jzdj.viewmode.MemberShipViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ActivityHelper
import unnamed.PAGE_SIZE
import unnamed.showPage

/**
 * The membership coupons, a page at a time: pull to load them anew, scroll to the end for more, a tap
 * opens one.
 */
class MemberShipCouponsFragment : BaseVmFragment<MemberShipViewModel>() {
    companion object {
        @JvmStatic
        fun onRefresh(fragment: MemberShipCouponsFragment, refreshLayout: RefreshLayout) = fragment.load(1)

        @JvmStatic
        fun onLoadMore(fragment: MemberShipCouponsFragment) = fragment.load(fragment.page + 1)

        @JvmStatic
        fun onListChanged(fragment: MemberShipCouponsFragment, bean: BaseListBean<CouponItemBean>?) {
            // A null response or a null list changes nothing, neither page nor adapter.
            val list = bean?.list ?: return
            // The page comes from the response and defaults to 1; for example, page_index 3 makes
            // the next load-more request page 4.
            fragment.page = bean.page_index ?: 1
            fragment.adapter.showPage(fragment.page, list)
        }

        @JvmStatic
        fun onResultChanged(fragment: MemberShipCouponsFragment, submitting: Boolean?) {
            // Any value but true, null included, ends the refresh indicator, so it keeps showing
            // only while a request is submitting.
            if (submitting != true) fragment.requireView().findViewById<SmartRefreshLayout>(R.id.coupons_refresh).finishRefresh()
        }

        @JvmStatic
        fun onCouponItemClick(adapter: MembershipCouponsAdapter, fragment: MemberShipCouponsFragment, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // "data" is the extra key that MemberCouponDetailsActivity reads as QrcodeInfo.
            ActivityHelper.startActivity(MemberCouponDetailsActivity::class.java, mapOf("data" to adapter.data[position].qrcode_info))
        }
    }

    private val adapter = MembershipCouponsAdapter()
    /**
     * Starts at 1, and only onListChanged updates it.
     */
    private var page = 1

    override fun layoutRes() = R.layout.fragment_member_ship_coupons

    override fun viewModelClass() = MemberShipViewModel::class.java

    override fun initView() {
        super.initView()
        val view = requireView()
        view.findViewById<RecyclerView>(R.id.coupons_recycler).run {
            layoutManager = LinearLayoutManager(context)
            // The labelled this picks the fragment's adapter field, not the RecyclerView's own
            // adapter property inside run.
            adapter = this@MemberShipCouponsFragment.adapter
        }
        val itemRouter = HomeFragmentItemCallbackRouter(adapter, this, 0)
        // Item clicks go through a router built with the adapter and this fragment.
        adapter.setOnItemClickListener { baseQuickAdapter, itemView, position -> itemRouter.onAdapterItemClick(baseQuickAdapter, itemView, position) }
        adapter.loadMoreModule.setOnLoadMoreListener(CallbackDispatcher(this, 4))
        view.findViewById<SmartRefreshLayout>(R.id.coupons_refresh).setOnRefreshListener(CallbackRouter(this, 3))
    }

    override fun observe() {
        super.observe()
        mViewModel.couponListResult.observe(viewLifecycleOwner, TertiaryActivityDispatchObserver(this, 9))
        mViewModel.submitting.observe(viewLifecycleOwner, ActivityDispatchObserver(this, 9))
    }

    /**
     * The first load asks for page 1, just like a refresh.
     */
    override fun lazyLoadData() = load(1)

    /**
     * Every request asks for PAGE_SIZE items.
     */
    private fun load(page: Int) = mViewModel.postCouponList(mapOf("page_index" to page, "page_size" to PAGE_SIZE))
}
