/*
 * The config result fills the ground list (the grounds of the sport that the intent's venue_id
 * belongs to) and the dates. loadSessions then fetches the blocks of venueId on the selected date,
 * and a tap on a ground or a date changes that pair and fetches again. Sessions arrive as rows of
 * blocks and are flattened into one grid whose span count is the number of grounds. Both the
 * session adapter (for its highlight) and the submit handler read the chosen blocks, and every
 * session load empties that list. A non-null confirm result opens VenueCreateOrderActivity.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.adapter.venue.BookingAppointmentDateAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.bean.venue.BookingAppointmentsBean
import com.jz.jzdj.model.bean.venue.VenueBookingDetailItemBen
import com.jz.jzdj.model.bean.venue.VenueSessionBean
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.CallbackRouter
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * Booking a ground (场地预约): the grounds of its sport, the days, and the sessions of the chosen ground
 * on the chosen day, a row per session and a column per court. Free sessions are chosen with a tap;
 * 立即预订 confirms them (with none chosen it is refused before any request).
 */
class BookingAppointmentsActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        fun goPage(venueId: String) = ActivityHelper.startActivity(BookingAppointmentsActivity::class.java, mapOf("venue_id" to venueId))

        @JvmStatic
        fun onBookingAppointmentsChanged(activity: BookingAppointmentsActivity, bean: BookingAppointmentsBean?) {
            // A null config leaves the screen as it is.
            bean ?: return
            // The sport is the sport_name of the venue whose id matches. With no match it is null,
            // and the lookup below finds a sport only if one has the same name.
            val sportName = bean.venue_list.firstOrNull { it.venue_id == activity.venueId }?.sport_name
            activity.groundAdapter.setList(bean.getVenueList(bean.sport_list.firstOrNull { it.name == sportName }))
            activity.dateAdapter.setList(bean.date_list)
            // Runs after the date list is set, because loadSessions reads the selected date from
            // it.
            activity.loadSessions()
        }

        /** A ground, or (from the date list) a day: its sessions. */
        @JvmStatic
        fun onItemClick(activity: BookingAppointmentsActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The date adapter is recognised by its type. Any other adapter here is the ground
            // list, whose tapped item's venue_id (empty if null) becomes the current venue.
            if (adapter is BookingAppointmentDateAdapter) adapter.selectedPosition = position
            else activity.venueId = (adapter.getItem(position) as VenueBookingDetailItemBen).venue_id ?: ""
            // The whole list is redrawn, so both the old and the new selection update.
            adapter.notifyDataSetChanged()
            activity.loadSessions()
        }

        /** A session: chosen, or no longer; a booked one cannot be. */
        @JvmStatic
        fun onOtherItemClick(activity: BookingAppointmentsActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val block = adapter.getItem(position) as VenueSessionBean.VenueBlockItemBean
            // Status 1 is free. Any other status is shown as booked and cannot be chosen.
            if (block.status != 1) return activity.showMessageWindow("该场次已被预订")
            // remove returns false when the block was not chosen, so one tap adds the block and
            // the next removes it.
            if (!activity.chosen.remove(block)) activity.chosen.add(block)
            adapter.notifyItemChanged(position)
        }

        /** 立即预订: the chosen sessions, to confirm. */
        @JvmStatic
        fun onSecondaryViewClick(activity: BookingAppointmentsActivity, view: View) {
            // With nothing chosen no request is sent.
            if (activity.chosen.isEmpty()) return activity.showMessageWindow("请选择场次")
            // One date serves every chosen block, because each ground or date change empties
            // chosen through loadSessions.
            val date = activity.dateAdapter.getItem(activity.dateAdapter.selectedPosition).date
            // Each block becomes a map of ground_id, date, start_time and end_time. For example,
            // two chosen blocks give a block_list of two maps that share one date.
            activity.mViewModel.getVenueOrderConfirm(mapOf("venue_id" to activity.venueId, "block_list" to activity.chosen.map {
                mapOf("ground_id" to it.ground_id, "date" to date, "start_time" to it.start_time, "end_time" to it.end_time)
            }))
        }

        @JvmStatic
        fun onVenueSessionChanged(activity: BookingAppointmentsActivity, bean: VenueSessionBean?) {
            // The span count is the number of grounds, and at least 1 even when the bean or its
            // list is null. With 3 grounds, rows of 3 blocks each fill one grid line per session
            // time.
            val sessions = activity.findViewById<RecyclerView>(R.id.booking_session_rv)
            (sessions.layoutManager as GridLayoutManager).spanCount = bean?.ground_list?.size?.coerceAtLeast(1) ?: 1
            // Rows are flattened in their order. A null bean or block list passes null to setList.
            activity.sessionAdapter.setList(bean?.block_list?.flatMap { it.list })
        }
    }

    /**
     * Set from the intent in initView and changed by ground taps. The ground adapter compares
     * against it to mark the selected tab.
     */
    private var venueId = ""
    /**
     * Blocks are found again by equality, both by remove in the tap handler and by the in check in
     * the session adapter.
     */
    private val chosen = mutableListOf<VenueSessionBean.VenueBlockItemBean>()
    private val dateAdapter = BookingAppointmentDateAdapter()
    private val groundAdapter = object : BaseQuickAdapter<VenueBookingDetailItemBen, BaseViewHolder>(R.layout.item_venue_tab) {
        override fun convert(holder: BaseViewHolder, item: VenueBookingDetailItemBen) {
            holder.setText(R.id.item_venue_tab_tv, item.venue_name)
            // Only the tab whose venue_id equals venueId is drawn as selected.
            holder.itemView.isSelected = item.venue_id == venueId
        }
    }
    private val sessionAdapter = object : BaseQuickAdapter<VenueSessionBean.VenueBlockItemBean, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: VenueSessionBean.VenueBlockItemBean) {
            // Three lines per cell: ground, time span, and either the price for a free block or
            // 已预订 for a taken one, e.g. "¥50" for price 50.
            holder.setText(R.id.item_text_tv, "${item.ground_name}\n${item.start_time}-${item.end_time}\n${if (item.status == 1) "¥${item.price}" else "已预订"}")
            // The chosen highlight depends on membership in chosen, so clearing the list removes
            // it on the next redraw.
            holder.itemView.isSelected = item in chosen
        }
    }

    override fun layoutRes() = R.layout.activity_booking_appointments

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("场地预约")
        // Read before the config request below, which sends it.
        venueId = intent.getStringExtra("venue_id") ?: ""
        groundAdapter.setOnItemClickListener(CallbackRouter(this, 0))
        dateAdapter.setOnItemClickListener(CallbackDispatcher(this, 7))
        sessionAdapter.setOnItemClickListener(ConsumerCallbackRouter(this, 4))
        findViewById<RecyclerView>(R.id.booking_ground_rv).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = groundAdapter
        }
        findViewById<RecyclerView>(R.id.booking_date_rv).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
        }
        findViewById<RecyclerView>(R.id.booking_session_rv).run {
            // Starts with one column; onVenueSessionChanged sets the real span once sessions
            // arrive.
            layoutManager = GridLayoutManager(context, 1)
            adapter = sessionAdapter
        }
        findViewById<View>(R.id.booking_submit_tv).setOnClickListener(SecondaryClickDispatcher(this, 16))
        mViewModel.getVenueGroundApplyConfig(mapOf("venue_id" to venueId))
    }

    override fun observe() {
        super.observe()
        mViewModel.venueGroundApplyConfigResult.observe(this, TertiaryActivityDispatchObserver(this, 18))
        mViewModel.venueGroundBlockResult.observe(this, SecondaryActivityDispatchObserver(this, 16))
        // A null confirm result is ignored.
        mViewModel.venueOrderConfirmResult.observe(this) { if (it != null) VenueCreateOrderActivity.goPage(it) }
    }

    /** The sessions of the chosen ground on the chosen day; nothing stays chosen. */
    private fun loadSessions() {
        // Cleared even when no date can be read below, so earlier choices never carry over to
        // another ground or day.
        chosen.clear()
        // With an empty date list, or a selectedPosition past its end, no request is sent.
        val date = dateAdapter.data.getOrNull(dateAdapter.selectedPosition)?.date ?: return
        mViewModel.getVenueGroundBlockList(mapOf("venue_id" to venueId, "date" to date))
    }
}
