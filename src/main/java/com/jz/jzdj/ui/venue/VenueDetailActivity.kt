/*
 * Shows one ground. It requests the ground by the "venue_id" string extra. When the result arrives
 * it stores the bean and fills the name, a multi-line info text, the phone, the main picture and a
 * horizontal list of plan images. The main picture opens a preview of itself followed by the
 * plans, and a plan opens a preview of all plans. The phone opens the dialer with its text,
 * booking opens the booking screen for the same venue id, and the title fades in over the first
 * 300 pixels of scroll. The companion's handlers take the activity as an argument to reach its
 * private bean.
 */
package com.jz.jzdj.ui.venue

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.venue.VenueGroundDetailBean
import com.jz.jzdj.model.repository.VenueDetailClickCallback
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.ui.account.StaticClickListener
import com.jz.jzdj.util.GlideImageLoader
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * A ground's page (场地): its picture and plans (each opens the preview), price, address, hours,
 * facilities and services, the phone (a tap dials it); 立即预订 opens its booking.
 */
class VenueDetailActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        fun goPage(venueId: String) = ActivityHelper.startActivity(VenueDetailActivity::class.java, mapOf("venue_id" to venueId))

        /** A plan: the preview of the plans. */
        @JvmStatic
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = ImagePreviewActivity.goPage(ArrayList(adapter.data.map { it as String }))

        @JvmStatic
        fun onResultChanged(activity: VenueDetailActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** The title shows as the picture scrolls away. */
        @JvmStatic
        fun onScrollChanged(activity: VenueDetailActivity, view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // The value is scrollY / 300, capped at 1, so 240 pixels gives 0.8.
            activity.findViewById<View>(R.id.tv_title).alpha = (scrollY / 300f).coerceAtMost(1f)
        }

        /** 立即预订. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueDetailActivity, view: View) = BookingAppointmentsActivity.goPage(activity.intent.getStringExtra("venue_id") ?: "")

        /** The phone: dials it. */
        @JvmStatic
        fun onStaticViewClick(view: View) = view.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (view as TextView).text)))

        @JvmStatic
        fun onVenueGroundDetailChanged(activity: VenueDetailActivity, bean: VenueGroundDetailBean?) {
            // A null result leaves the page as it was and keeps the previous bean.
            activity.bean = bean ?: return
            activity.showTitle(bean.venue_name ?: "")
            activity.findViewById<TextView>(R.id.venue_detail_name_tv).text = bean.venue_name
            // Null fields print as "null" in this text. Facilities and services are each joined by
            // spaces.
            activity.findViewById<TextView>(R.id.venue_detail_info_tv).text = "${bean.sport_name}  ¥${bean.price_range}${bean.price_unit}\n" +
                "地址：${bean.address}\n营业时间：${bean.work_time}\n${bean.introduce}\n" +
                "设施：${bean.installation.joinToString(" ") { it.name }}\n服务：${bean.service_list.joinToString(" ") { it.name }}"
            activity.findViewById<TextView>(R.id.venue_detail_phone_tv).text = bean.phone
            GlideImageLoader.displayImage(bean.venue_image, activity.findViewById(R.id.venue_detail_iv))
            // The plan list shown here is the same list the picture preview appends.
            activity.planAdapter.setList(bean.plane_image)
        }

        /** The picture: the preview of it and the plans; the back view closes. */
        @JvmStatic
        fun onViewClick(activity: VenueDetailActivity, view: View) {
            // The back view shares this handler, so it is checked first and finishes the screen.
            if (view.id == R.id.iv_back) return activity.finish()
            // Before the detail arrives, tapping the picture does nothing.
            val bean = activity.bean ?: return
            // The main picture comes first, then every plan. With two plans the preview gets three
            // images, and the first is empty if venue_image is null.
            ImagePreviewActivity.goPage(arrayListOf(bean.venue_image ?: "").apply { addAll(bean.plane_image.orEmpty()) })
        }
    }

    /**
     * The last ground detail received, read by the picture preview.
     */
    private var bean: VenueGroundDetailBean? = null
    private val planAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_venue_image) {
        override fun convert(holder: BaseViewHolder, item: String) = GlideImageLoader.displayImage(item, holder.getView(R.id.item_venue_image_iv))
    }

    override fun layoutRes() = R.layout.activity_venue_detail

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        // Kept hidden until scrolling starts; onScrollChanged raises it.
        findViewById<View>(R.id.tv_title).alpha = 0f
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 17))
        findViewById<View>(R.id.venue_detail_iv).setOnClickListener(ViewClickDispatcher(this, 27))
        findViewById<View>(R.id.venue_detail_phone_tv).setOnClickListener(StaticClickListener.venueDetailClick)
        findViewById<View>(R.id.venue_detail_book_tv).setOnClickListener(SecondaryClickDispatcher(this, 21))
        findViewById<NestedScrollView>(R.id.venue_detail_scroll).setOnScrollChangeListener(ConsumerCallbackRouter(this, 0))
        planAdapter.setOnItemClickListener(VenueDetailClickCallback.INSTANCE)
        findViewById<RecyclerView>(R.id.venue_detail_plan_rv).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = planAdapter
        }
        // A missing extra sends an empty venue id.
        mViewModel.getVenueGroundDetail(mapOf("venue_id" to (intent.getStringExtra("venue_id") ?: "")))
    }

    override fun observe() {
        super.observe()
        mViewModel.venueGroundDetailResult.observe(this, ActivityDispatchObserver(this, 20))
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 21))
    }
}
