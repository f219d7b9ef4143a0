/*
 * Shows one venue order, fetched by its order_id, and lets the user act on it according to its pay
 * status. Every resume calls load(), and the view model's detail result fills the texts, the two
 * buttons and the session list in onVenueOrderDetailChanged. A session's code button previews that
 * session's QR image. The cancel button asks the view model to cancel the order, and the cancel
 * result's message brings up a notice and a reload. The submitting flag is passed to
 * showSubmitting, and the refund button opens VenueApplyRefundActivity with the same order id.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.bean.venue.VenueOrderDetailBean
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * An order's details: its state, the venue, who booked, the amounts and its sessions (each with its
 * check-in code). An unpaid order can be cancelled, a paid one refunded.
 */
class VenueOrderDetailActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        /**
         * The id travels as the order_id extra, which orderId reads back.
         */
        fun goPage(orderId: String) = ActivityHelper.startActivity(VenueOrderDetailActivity::class.java, mapOf("order_id" to orderId))

        /** A session's 核销码: the code, previewed. */
        @JvmStatic
        fun onItemClick(activity: VenueOrderDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The row's qcode_info.qcode_url is previewed as a one-image list; a row without a URL
            // does nothing.
            ImagePreviewActivity.goPage(arrayListOf((adapter.getItem(position) as VenueOrderDetailBean.VenueListBean).qcode_info?.qcode_url ?: return))
        }

        /** The order was cancelled: says so and shows it anew. */
        @JvmStatic
        fun onMessageChanged(activity: VenueOrderDetailActivity, message: String?) {
            // A null message is ignored, with no notice and no reload.
            if (message == null) return
            activity.showMessageWindow("订单已取消")
            // Fetching the order again lets the status text and the buttons show its new state.
            activity.load()
        }

        @JvmStatic
        fun onResultChanged(activity: VenueOrderDetailActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** 取消订单. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueOrderDetailActivity, view: View) = activity.mViewModel.cancelVenueOrder(mapOf("order_id" to activity.orderId))

        @JvmStatic
        fun onVenueOrderDetailChanged(activity: VenueOrderDetailActivity, bean: VenueOrderDetailBean?) {
            // A null detail leaves the screen as it was.
            bean ?: return
            val pay = bean.pay_info
            activity.findViewById<TextView>(R.id.order_detail_status_tv).text = pay?.status_title
            activity.findViewById<TextView>(R.id.order_detail_venue_tv).text = "${bean.venue_info?.venue_name}  ${bean.venue_info?.sport_name}\n${bean.venue_info?.address}"
            activity.findViewById<TextView>(R.id.order_detail_user_tv).text = "预订人：${bean.user_info?.user_name}  ${bean.user_info?.user_phone}"
            activity.findViewById<TextView>(R.id.order_detail_pay_tv).text =
                "订单号：${activity.orderId}\n下单时间：${pay?.create_time}\n订单金额：¥${pay?.total_amount}\n实付金额：¥${pay?.pay_amount}"
            // pay_status picks the action: "0" shows only cancel and "1" shows only refund. Any
            // other value, or a missing pay_info, hides both, so "2" leaves neither button.
            activity.findViewById<View>(R.id.order_detail_cancel_tv).visibility = if (pay?.pay_status == "0") View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.order_detail_refund_tv).visibility = if (pay?.pay_status == "1") View.VISIBLE else View.GONE
            // A null session list empties the list.
            activity.slotAdapter.setList(bean.venue_info?.list)
        }

        /** 申请退款. */
        @JvmStatic
        fun onViewClick(activity: VenueOrderDetailActivity, view: View) = VenueApplyRefundActivity.goPage(activity.orderId)
    }

    /**
     * Lazy because an activity's intent is only set after the activity is constructed; a missing
     * extra gives an empty id, which is still sent as order_id.
     */
    private val orderId by lazy { intent.getStringExtra("order_id") ?: "" }
    private val slotAdapter = object : BaseQuickAdapter<VenueOrderDetailBean.VenueListBean, BaseViewHolder>(R.layout.item_venue_slot) {
        override fun convert(holder: BaseViewHolder, item: VenueOrderDetailBean.VenueListBean) {
            holder.setText(R.id.item_venue_slot_tv, "${item.date} ${item.time}  ${item.ground_name}  ¥${item.pay_amount}")
        }
    }

    override fun layoutRes() = R.layout.activity_venue_order_detail

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("订单详情")
        // The adapter reports child clicks only for registered ids, so the code button must be
        // added here before the child-click listener can fire for it.
        slotAdapter.addChildClickViewIds(R.id.item_venue_slot_code_tv)
        slotAdapter.setOnItemChildClickListener(ConsumerCallbackRouter(this, 0))
        findViewById<RecyclerView>(R.id.order_detail_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = slotAdapter
        }
        // Handled by onSecondaryViewClick (取消订单).
        findViewById<View>(R.id.order_detail_cancel_tv).setOnClickListener(SecondaryClickDispatcher(this, 22))
        // Handled by onViewClick (申请退款).
        findViewById<View>(R.id.order_detail_refund_tv).setOnClickListener(ActivityClickListener(this, 18))
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume, not just once, brings the order up to date after the user
        // returns from the refund screen.
        load()
    }

    override fun observe() {
        super.observe()
        mViewModel.venueOrderDetailResult.observe(this, SecondaryActivityDispatchObserver(this, 22))
        mViewModel.cancelVenueOrderResult.observe(this, ActivityDispatchObserver(this, 21))
        mViewModel.submitting.observe(this, TertiaryActivityDispatchObserver(this, 21))
    }

    /**
     * Both the resume and the cancel result fetch again through here with the same order_id.
     */
    private fun load() = mViewModel.getVenueOrderDetail(mapOf("order_id" to orderId))
}
