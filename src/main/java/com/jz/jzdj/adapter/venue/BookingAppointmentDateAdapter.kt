/*
 * Binds each VenueBookingDateBean to an item_venue_tab cell, with date_str above week, and marks
 * selected the cell whose layout position equals selectedPosition.
 */
package com.jz.jzdj.adapter.venue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.model.bean.venue.VenueBookingDateBean

/**
 * The days to book on; the one at selectedPosition is shown selected.
 */
class BookingAppointmentDateAdapter : BaseQuickAdapter<VenueBookingDateBean, BaseViewHolder>(R.layout.item_venue_tab) {
    /**
     * Starts at 0, so the first day shows as selected before any tap.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: VenueBookingDateBean) {
        holder.setText(R.id.item_venue_tab_tv, "${item.date_str}\n${item.week}")
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
