/*
 * Shows each VenueOrderBean as a card with its venue, state and paid amount, and fills a nested
 * list with the order's sessions on every bind. handleItemClick passes a session tap to this
 * adapter's own item-click listener, so one listener serves both levels.
 */
package com.jz.jzdj.adapter.venue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.model.bean.venue.VenueOrderBean
import listener.DispatchListener

/**
 * The user's venue orders: venue, state, amount and the order's sessions; a tap on a session is a tap
 * on its order.
 */
class VenueOrderAdapter : BaseQuickAdapter<VenueOrderBean, BaseViewHolder>(R.layout.item_venue_order), LoadMoreModule {
    companion object {
        /** A session row: the tap goes to the row of its order. */
        fun handleItemClick(orderAdapter: VenueOrderAdapter, holder: BaseViewHolder, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Passes the order row's view and bindingAdapterPosition, not the session's position.
            // With no listener set, nothing happens.
            orderAdapter.getOnItemClickListener()?.onItemClick(orderAdapter, holder.itemView, holder.bindingAdapterPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VenueOrderBean) {
        holder.setText(R.id.venue_order_name_tv, item.venue_name)
            .setText(R.id.venue_order_status_tv, item.status_title)
            .setText(R.id.venue_order_amount_tv, "实付 ¥${item.pay_amount}")
        holder.getView<RecyclerView>(R.id.venue_order_detail_rv).run {
            // A new layout manager and a new adapter are set on every bind, so a recycled card
            // never keeps the sessions of the order it showed before.
            layoutManager = LinearLayoutManager(context)
            // A null detail becomes an empty list of sessions.
            adapter = object : BaseQuickAdapter<VenueOrderBean.VenueOrderListDetailBean, BaseViewHolder>(R.layout.item_text, item.detail.orEmpty().toMutableList()) {
                override fun convert(row: BaseViewHolder, detail: VenueOrderBean.VenueOrderListDetailBean) {
                    row.setText(R.id.item_text_tv, "${detail.sports} ${detail.ground_name} ${detail.time}")
                }
            }.apply { setOnItemClickListener(DispatchListener(this@VenueOrderAdapter, holder, 0)) }
        }
    }
}
