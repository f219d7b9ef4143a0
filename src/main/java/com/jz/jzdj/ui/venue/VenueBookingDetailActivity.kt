/*
 * Shows one venue and lets the user pick a sport. It requests the venue by the "store_id" int
 * extra. When the result arrives it stores the bean, fills name, address and picture, makes the
 * first sport the chosen one and lists all sports. The chosen sport is held in a Ref.ObjectRef
 * shared between the activity and the sport list's click listener. showSport redraws the sport
 * tabs against that choice and filters the venue's grounds by sport name. Booking takes the first
 * ground shown, tapping a ground opens its page, and the title fades in over the first 300 pixels
 * of scroll.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.venue.VenueBookingDetailBean
import com.jz.jzdj.model.bean.venue.VenueBookingDetailItemBen
import com.jz.jzdj.model.bean.venue.VenueBookingTypeBean
import com.jz.jzdj.model.repository.VenueBookingClickCallback
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.viewmode.VenueBookingViewModel
import kotlin.jvm.internal.Ref
import listener.DispatchListener
import unnamed.ActivityHelper

/**
 * A venue (场馆): its picture (the preview), address and sports; the chosen sport shows its grounds, a
 * ground opens its page, 立即预订 books the first ground of the sport.
 */
class VenueBookingDetailActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        fun goPage(storeId: Int) = ActivityHelper.startActivity(VenueBookingDetailActivity::class.java, mapOf("store_id" to storeId))

        /** A sport: the chosen one (kept in sport), and its grounds. */
        fun handleItemClick(sport: Ref.ObjectRef<*>, activity: VenueBookingDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The ref arrives untyped. The cast lets the clicked item be stored, and the adapter's
            // items are the sports this ref holds.
            @Suppress("UNCHECKED_CAST")
            (sport as Ref.ObjectRef<Any?>).element = adapter.getItem(position)
            // Must follow the assignment, since both the tab highlight and the ground filter read
            // sport.element.
            activity.showSport()
        }

        /** A ground: its page. */
        @JvmStatic
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            VenueDetailActivity.goPage((adapter.getItem(position) as VenueBookingDetailItemBen).venue_id ?: "")

        @JvmStatic
        fun onResultChanged(activity: VenueBookingDetailActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** The title shows as the picture scrolls away. */
        @JvmStatic
        fun onScrollChange(activity: VenueBookingDetailActivity, view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // The value is scrollY / 300, capped at 1, so 90 pixels gives 0.3.
            activity.findViewById<View>(R.id.tv_title).alpha = (scrollY / 300f).coerceAtMost(1f)
        }

        /** 立即预订: the first ground of the chosen sport. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueBookingDetailActivity, view: View) {
            // Uses whatever the ground list currently shows, which showSport has filtered to the
            // chosen sport. An empty list shows a message instead.
            val ground = activity.groundAdapter.data.firstOrNull() ?: return activity.showMessageWindow("暂无可预订场地")
            BookingAppointmentsActivity.goPage(ground.venue_id ?: "")
        }

        /** The back view. */
        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.finish(VenueBookingDetailActivity::class.java)

        @JvmStatic
        fun onVenueBookingDetailChanged(activity: VenueBookingDetailActivity, bean: VenueBookingDetailBean?) {
            // Stored before showSport runs, because the ground filter reads bean.
            activity.bean = bean ?: return
            activity.showTitle(bean.store_name)
            activity.findViewById<TextView>(R.id.venue_booking_detail_name_tv).text = bean.store_name
            activity.findViewById<TextView>(R.id.venue_booking_detail_address_tv).text = bean.address
            GlideImageLoader.displayImage(bean.store_image, activity.findViewById(R.id.venue_booking_detail_iv))
            // Each new detail resets the choice to the first sport. With no sports the choice is
            // null, and then only grounds whose sport name is null match.
            activity.sport.element = bean.sport_list.firstOrNull()
            activity.sportAdapter.setList(bean.sport_list)
            activity.showSport()
        }

        /** The picture: the preview. */
        @JvmStatic
        fun onViewClick(activity: VenueBookingDetailActivity, view: View) {
            // Nothing opens before the detail has loaded.
            ImagePreviewActivity.goPage(arrayListOf(activity.bean?.store_image ?: return))
        }
    }

    /**
     * The last venue detail received; null until the first result.
     */
    private var bean: VenueBookingDetailBean? = null
    /**
     * The chosen sport, compared by equality in the tab adapter. This same object is passed to the
     * sport list's click listener.
     */
    private val sport = Ref.ObjectRef<VenueBookingTypeBean?>()
    private val sportAdapter = object : BaseQuickAdapter<VenueBookingTypeBean, BaseViewHolder>(R.layout.item_venue_tab) {
        override fun convert(holder: BaseViewHolder, item: VenueBookingTypeBean) {
            holder.setText(R.id.item_venue_tab_tv, item.name)
            // Equality with the chosen sport decides the highlight, so every tab has to be redrawn
            // whenever the choice changes.
            holder.itemView.isSelected = item == sport.element
        }
    }
    private val groundAdapter = object : BaseQuickAdapter<VenueBookingDetailItemBen, BaseViewHolder>(R.layout.item_venue) {
        override fun convert(holder: BaseViewHolder, item: VenueBookingDetailItemBen) {
            holder.setText(R.id.item_venue_name_tv, item.venue_name).setText(R.id.item_venue_info_tv, item.sport_name)
            GlideImageLoader.displayImage(item.venue_image, holder.getView(R.id.item_venue_iv))
        }
    }

    override fun layoutRes() = R.layout.activity_venue_booking_detail

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        // Kept hidden until scrolling starts; onScrollChange raises it.
        findViewById<View>(R.id.tv_title).alpha = 0f
        findViewById<View>(R.id.iv_back).setOnClickListener(StaticClickListener.venueBookingDetailClick)
        findViewById<View>(R.id.venue_booking_detail_iv).setOnClickListener(ViewClickDispatcher(this, 26))
        findViewById<View>(R.id.venue_booking_detail_book_tv).setOnClickListener(SecondaryClickDispatcher(this, 19))
        findViewById<NestedScrollView>(R.id.venue_booking_detail_scroll).setOnScrollChangeListener(CallbackDispatcher(this, 0))
        sportAdapter.setOnItemClickListener(DispatchListener(sport, this, 1))
        groundAdapter.setOnItemClickListener(VenueBookingClickCallback.BOOKING_DETAIL)
        findViewById<RecyclerView>(R.id.venue_booking_detail_sport_rv).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = sportAdapter
        }
        findViewById<RecyclerView>(R.id.venue_booking_detail_ground_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = groundAdapter
        }
        mViewModel.getVenueDetail(mapOf("store_id" to intent.getIntExtra("store_id", 0)))
    }

    override fun observe() {
        super.observe()
        mViewModel.venueDetailResult.observe(this, SecondaryActivityDispatchObserver(this, 20))
        mViewModel.submitting.observe(this, TertiaryActivityDispatchObserver(this, 20))
    }

    /** Marks the chosen sport and shows its grounds. */
    private fun showSport() {
        // Redraws every tab, because the old and new highlights can be anywhere in the list.
        sportAdapter.notifyDataSetChanged()
        // Grounds match by sport name, not by id. With no detail loaded, the list receives null.
        groundAdapter.setList(bean?.venue_list?.filter { it.sport_name == sport.element?.name })
    }
}
