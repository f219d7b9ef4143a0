/*
 * Lists a site's bookable sessions day by day. It first loads the site's config with an empty
 * date, fills the horizontal day strip once from the returned time list, and shows the blocks for
 * the selected day below. Tapping a day marks it, redraws the strip and requests the config for
 * that date; the new result replaces the block list but not the days. The site id comes from the
 * "site_id" int extra and is 0 if absent. The companion's handlers take the activity as an
 * argument, which lets them reach its private adapters and load.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.adapter.venue.BookingAppointmentDateAdapter
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.model.bean.venue.Block
import com.jz.jzdj.model.bean.venue.ShangSaiBookingBean
import com.jz.jzdj.model.bean.venue.VenueBookingDateBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.fragment.HomeFragmentItemCallbackRouter
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * A partner arena site's sessions: the days it offers, and for the chosen day each session's fields
 * and whether they are free.
 */
class ShangSaiBookingAppActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        /**
         * Passes the site id as the "site_id" int extra that load reads on every request.
         */
        fun goPage(siteId: Int) = ActivityHelper.startActivity(ShangSaiBookingAppActivity::class.java, mapOf("site_id" to siteId))

        /** A day: its sessions. */
        @JvmStatic
        fun onDateItemClick(dates: BookingAppointmentDateAdapter, activity: ShangSaiBookingAppActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Set before the reload so that onShangSaiBookingChanged reads this day's date when
            // the result arrives.
            dates.selectedPosition = position
            dates.notifyDataSetChanged()
            activity.load(dates.getItem(position).date)
        }

        @JvmStatic
        fun onResultChanged(activity: ShangSaiBookingAppActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onShangSaiBookingChanged(activity: ShangSaiBookingAppActivity, bean: ShangSaiBookingBean?) {
            bean ?: return
            val dates = activity.dateAdapter
            // Days are built only while the strip is empty, so later loads for a chosen day keep
            // the list and its selection. substring(5) drops the first five characters for the
            // label, so each entry needs at least five characters.
            if (dates.data.isEmpty()) dates.setList(bean.time_list.map { VenueBookingDateBean(date = it, date_str = it.substring(5)) })
            // Reads the date at the adapter's selectedPosition, so the strip must hold at least
            // one day here. The blocks for that date replace whatever was listed before.
            activity.blockAdapter.setList(bean.getBlocList(dates.getItem(dates.selectedPosition).date))
        }
    }

    private val dateAdapter = BookingAppointmentDateAdapter()
    private val blockAdapter = object : BaseQuickAdapter<Block, BaseViewHolder>(R.layout.item_text) {
        override fun convert(holder: BaseViewHolder, item: Block) {
            // Type 1 blocks show only the field names. Other blocks show the date and time range,
            // with each field marked 可预订 when its status is "1" and 已满 otherwise.
            holder.setText(R.id.item_text_tv, if (item.type == 1) "场地：${item.list.joinToString(" ") { it.field_name }}"
            else "${item.selectDate} ${item.start_time}-${item.end_time}  " + item.list.joinToString(" ") { "${it.field_name}${if (it.status == "1") "可预订" else "已满"}" })
        }
    }

    override fun layoutRes() = R.layout.activity_shang_sai_booking_app

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("场次")
        dateAdapter.setOnItemClickListener(HomeFragmentItemCallbackRouter(dateAdapter, this, 3))
        findViewById<RecyclerView>(R.id.shangsai_date_rv).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
        }
        findViewById<RecyclerView>(R.id.shangsai_block_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = blockAdapter
        }
        // An empty date asks for the config without a day, and the first result fills the day
        // strip.
        load("")
    }

    override fun observe() {
        super.observe()
        mViewModel.venueShangsaiApplyConfigResult.observe(this, ActivityDispatchObserver(this, 17))
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 18))
    }

    /**
     * Each request carries the site id and the date: empty at start, or the tapped day's date
     * afterwards.
     */
    private fun load(date: String) = mViewModel.getArenaSiteApplyConfig(mapOf("site_id" to intent.getIntExtra("site_id", 0), "date" to date))
}
