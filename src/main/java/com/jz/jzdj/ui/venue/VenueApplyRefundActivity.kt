/*
 * Lets the user ask for a refund of some of an order's sessions. It loads the order's detail by
 * the "order_id" extra and lists its venue sessions, and a tap toggles each one as chosen. The
 * reason row opens a picker of four fixed reasons and writes the chosen one into its own text.
 * Submitting sends the order id, the chosen sessions' ids and the reason text to the view model. A
 * non-null result opens the refund success screen and closes this one.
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
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.PickerSelectBean
import com.jz.jzdj.model.bean.venue.VenueOrderDetailBean
import com.jz.jzdj.util.PickerViewUtil
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * Applies for the refund of an order's sessions: the sessions to choose with a tap, the reason from
 * the list, then 提交申请.
 */
class VenueApplyRefundActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        /**
         * The picker's entries; each is keyed by its index as a string.
         */
        private val REASONS = listOf("行程有变", "预订错误", "场地原因", "其他")

        fun goPage(orderId: String) = ActivityHelper.startActivity(VenueApplyRefundActivity::class.java, mapOf("order_id" to orderId))

        /** A session: chosen, or no longer. */
        @JvmStatic
        fun onItemClick(activity: VenueApplyRefundActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The choice lives on the bean itself, so it survives rebinding and is what submit
            // reads.
            val slot = adapter.getItem(position) as VenueOrderDetailBean.VenueListBean
            slot.isSelect = !slot.isSelect
            // Only this row is rebound, which reapplies isSelected from the bean.
            adapter.notifyItemChanged(position)
        }

        /** The reason row: the reasons to pick from. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueApplyRefundActivity, view: View) =
            PickerViewUtil(activity, REASONS.mapIndexed { index, reason -> PickerSelectBean("$index", reason) }) { (view as TextView).text = it.contentStr }.show()

        /** 提交申请: a session and a reason are needed. */
        @JvmStatic
        fun onViewClick(activity: VenueApplyRefundActivity, view: View) {
            // Each chosen session contributes its order_id field as a slot id, in list order.
            val slots = activity.adapter.data.filter { it.isSelect }.map { it.order_id }
            // The reason is whatever the row's text shows. Empty text counts as no reason, while
            // any non-empty text in the layout would pass the check below.
            val reason = activity.findViewById<TextView>(R.id.refund_reason_tv).text.toString()
            // Sessions are checked before the reason, so with neither chosen only the sessions
            // message shows.
            if (slots.isEmpty()) return activity.showMessageWindow("请选择退款场次")
            if (reason.isEmpty()) return activity.showMessageWindow("请选择退款原因")
            activity.mViewModel.applyVenueOrderRefund(mapOf("order_id" to activity.orderId, "slot_ids" to slots, "reason" to reason))
        }
    }

    /**
     * A missing extra gives an empty id, which is used both to load the detail and to submit.
     */
    private val orderId by lazy { intent.getStringExtra("order_id") ?: "" }
    private val adapter = object : BaseQuickAdapter<VenueOrderDetailBean.VenueListBean, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: VenueOrderDetailBean.VenueListBean) {
            holder.setText(R.id.item_text_tv, "${item.date} ${item.time}  ${item.ground_name}  ¥${item.pay_amount}")
            // The selected state drives the row's look.
            holder.itemView.isSelected = item.isSelect
        }
    }

    override fun layoutRes() = R.layout.activity_venue_apply_refund

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("申请退款")
        adapter.setOnItemClickListener(CallbackDispatcher(this, 8))
        findViewById<RecyclerView>(R.id.refund_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VenueApplyRefundActivity.adapter
        }
        findViewById<View>(R.id.refund_reason_tv).setOnClickListener(SecondaryClickDispatcher(this, 18))
        findViewById<View>(R.id.refund_submit_tv).setOnClickListener(ViewClickDispatcher(this, 25))
        mViewModel.getVenueOrderDetail(mapOf("order_id" to orderId))
    }

    override fun observe() {
        super.observe()
        // setList receives null when the detail or its venue info is missing.
        mViewModel.venueOrderDetailResult.observe(this) { adapter.setList(it?.venue_info?.list) }
        mViewModel.applyVenueOrderRefundResult.observe(this) {
            // Null results are ignored; only a non-null result opens the success screen.
            if (it == null) return@observe
            ActivityHelper.startActivity(VenueRefundSuccessfulActivity::class.java)
            finish()
        }
    }
}
