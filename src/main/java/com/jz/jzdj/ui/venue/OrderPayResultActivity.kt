/*
 * Shows the outcome of paying for an order. On start it asks the view model for the order's
 * details using the "order_id" extra, and writes the server's payment status title into the result
 * text once they arrive. The companion's handlers take the activity as an argument. One shows or
 * hides the submitting state. The other handles taps on the order view and the back view, and both
 * taps finish the screen.
 */
package com.jz.jzdj.ui.venue

import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * The payment's result: the order's state as the server has it (unpaid until the payment is
 * confirmed). 查看订单 opens the order; the back view closes.
 */
class OrderPayResultActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        /**
         * Passes the order id as the "order_id" extra, which both initView and onViewClick read
         * back.
         */
        fun goPage(orderId: String) = ActivityHelper.startActivity(OrderPayResultActivity::class.java, mapOf("order_id" to orderId))

        @JvmStatic
        fun onResultChanged(activity: OrderPayResultActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** 查看订单, or the back view. */
        @JvmStatic
        fun onViewClick(activity: OrderPayResultActivity, view: View) {
            // Any view other than the back view opens the order's detail first. A missing extra
            // gives an empty id rather than null.
            if (view.id != R.id.iv_back) VenueOrderDetailActivity.goPage(activity.intent.getStringExtra("order_id") ?: "")
            activity.finish()
        }
    }

    override fun layoutRes() = R.layout.activity_order_pay_result

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("支付结果")
        findViewById<View>(R.id.pay_result_order_tv).setOnClickListener(ViewClickDispatcher(this, 24))
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 15))
        mViewModel.getVenueOrderDetail(mapOf("order_id" to (intent.getStringExtra("order_id") ?: "")))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 17))
        mViewModel.venueOrderDetailResult.observe(this) {
            // A null result, or one with no pay info or status title, returns early and leaves the
            // text as it was.
            findViewById<TextView>(R.id.pay_result_tv).text = it?.pay_info?.status_title ?: return@observe
        }
    }
}
