/*
 * Confirms a booking from a parcelable VenueOrderConfirmBean passed as the "bean" extra; initView
 * writes the venue, its sessions, the booker and the total from it. Submitting needs the agreement
 * box checked, and then sends the venue id plus each session's ground, date and time range to the
 * view model. A non-null create result opens the payment screen with the returned order id and the
 * bean's pay amount, then closes this screen. The companion's handlers take the activity as an
 * argument to reach its private bean.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.constants.URL_BOOKING_AGREEMENT
import com.jz.jzdj.model.bean.venue.VenueOrderConfirmBean
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * Confirms a booking: the venue, the sessions, who books and the amount. 提交订单, once the booking terms
 * (the link opens them) are agreed to, creates the order, unpaid, and opens its payment.
 */
class VenueCreateOrderActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        fun goPage(bean: VenueOrderConfirmBean) = ActivityHelper.startActivity(VenueCreateOrderActivity::class.java, mapOf("bean" to bean))

        @JvmStatic
        fun onResultChanged(activity: VenueCreateOrderActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** The booking terms. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueCreateOrderActivity, view: View) = PrivacyPolicyActivity.goPage("场馆预订须知", URL_BOOKING_AGREEMENT)

        /** 提交订单: only with the terms agreed to. */
        @JvmStatic
        fun onViewClick(activity: VenueCreateOrderActivity, view: View) {
            // The checkbox is checked first, so nothing is sent until the terms are agreed to.
            if (!activity.findViewById<CheckBox>(R.id.create_order_agree_cb).isChecked) return activity.showMessageWindow("请阅读并同意《场馆预订须知》")
            // Without a venue nothing is sent and no message shows.
            val venue = activity.bean.venue ?: return
            // A missing session list sends an empty block_list. The price and ground name shown on
            // screen are not sent.
            activity.mViewModel.createVenueOrder(mapOf("venue_id" to (venue.venue_id ?: ""), "block_list" to venue.list.orEmpty().map {
                mapOf("ground_id" to it.ground_id, "date" to it.date, "start_time" to it.start_time, "end_time" to it.end_time)
            }))
        }
    }

    /**
     * The !! throws if the extra is missing, on first access in initView.
     */
    private val bean by lazy { intent.getParcelableExtra<VenueOrderConfirmBean>("bean")!! }

    override fun layoutRes() = R.layout.activity_venue_create_order

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("确认订单")
        val venue = bean.venue
        // Null venue fields print as "null" in this text.
        findViewById<TextView>(R.id.create_order_venue_tv).text = "${venue?.venue_name}  ${venue?.sport_name}\n${venue?.address}"
        findViewById<TextView>(R.id.create_order_sessions_tv).text =
            venue?.list.orEmpty().joinToString("\n") { "${it.date} ${it.start_time}-${it.end_time}  ${it.ground_name}  ¥${it.price}" }
        findViewById<TextView>(R.id.create_order_user_tv).text = "预订人：${bean.user_name}  ${bean.user_phone}"
        findViewById<TextView>(R.id.create_order_amount_tv).text = "合计：¥${bean.pay_amount}"
        findViewById<View>(R.id.create_order_agreement_tv).setOnClickListener(SecondaryClickDispatcher(this, 20))
        findViewById<View>(R.id.create_order_submit_tv).setOnClickListener(ActivityClickListener(this, 16))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, ActivityDispatchObserver(this, 19))
        mViewModel.createVenueOrderResult.observe(this) {
            if (it == null) return@observe
            // The payment amount comes from the bean, not from the create result. A missing order
            // id passes an empty string.
            OrderPayActivity.goPage(it.order_id ?: "", bean.pay_amount ?: "")
            finish()
        }
    }
}
