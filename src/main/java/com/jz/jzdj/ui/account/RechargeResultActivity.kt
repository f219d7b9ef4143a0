/*
 * Shows the state of a recharge order from the status and amount extras it was started with, plus
 * a done view that finishes it.
 */
package com.jz.jzdj.ui.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import unnamed.ActivityHelper

/**
 * The state of a recharge order: paid ("1") or still to pay, and its amount.
 */
class RechargeResultActivity : BaseActivity() {
    companion object {
        /** Done: closes the result. */
        @JvmStatic
        fun onStaticViewClick(view: View) = ActivityHelper.finish(RechargeResultActivity::class.java)
    }

    override fun layoutRes() = R.layout.activity_recharge_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("充值结果")
        // Only the status string "1" counts as paid; any other value, or a missing extra, shows
        // the order as waiting to be paid.
        findViewById<TextView>(R.id.recharge_result_status_tv).text = if (intent.getStringExtra("status") == "1") "充值成功" else "待支付"
        // A missing amount extra is printed as "null" by the string template.
        findViewById<TextView>(R.id.recharge_result_amount_tv).text = "充值金额：${intent.getStringExtra("amount")}元"
        findViewById<View>(R.id.recharge_result_done_tv).setOnClickListener(StaticClickListener.rechargeResultClick)
    }
}
