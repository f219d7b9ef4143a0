/*
 * Confirms a refund request and offers two ways out: the orders button opens
 * VenueOrderListActivity and closes this screen, while the done button only closes it.
 */
package com.jz.jzdj.ui.venue

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import unnamed.ActivityHelper

/**
 * The refund was applied for: 查看订单 opens the orders, 完成 closes.
 */
class VenueRefundSuccessfulActivity : BaseActivity() {
    companion object {
        /** 查看订单. */
        @JvmStatic
        fun onSecondaryViewClick(activity: VenueRefundSuccessfulActivity, view: View) {
            // Finishing after starting the list keeps this page off the back stack, so back from
            // the list does not return here.
            ActivityHelper.startActivity(VenueOrderListActivity::class.java)
            activity.finish()
        }

        /** 完成. */
        @JvmStatic
        fun onViewClick(activity: VenueRefundSuccessfulActivity, view: View) = activity.finish()
    }

    override fun layoutRes() = R.layout.activity_venue_refund_successful

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("退款申请")
        findViewById<View>(R.id.refund_success_orders_tv).setOnClickListener(SecondaryClickDispatcher(this, 23))
        findViewById<View>(R.id.refund_success_done_tv).setOnClickListener(ActivityClickListener(this, 19))
    }
}
