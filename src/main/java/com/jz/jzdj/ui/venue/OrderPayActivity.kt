package com.jz.jzdj.ui.venue

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.PayPwdDialog
import com.jz.jzdj.view.dialog.PayWayDialog
import com.jz.jzdj.viewmode.VenueBookingViewModel
import unnamed.ActivityHelper

/**
 * Pays a venue order: its number and amount, the pay way (the account, with the payment password, or
 * membership), then the result page. The server's billing leaves the order unpaid until the payment is
 * confirmed.
 */
class OrderPayActivity : BaseVmActivity<VenueBookingViewModel>() {
    companion object {
        private val PAY_WAYS = listOf("申活账户", "会员支付")

        fun goPage(orderId: String, amount: String) = ActivityHelper.startActivity(OrderPayActivity::class.java, mapOf("order_id" to orderId, "amount" to amount))

        /** The pay-way row: the pay ways to choose from. */
        @JvmStatic
        fun onSecondaryViewClick(activity: OrderPayActivity, view: View) {
            PayWayDialog.showPayWays(activity.supportFragmentManager, PAY_WAYS, activity.payWay) {
                activity.payWay = it
                (view as TextView).text = "支付方式：${PAY_WAYS[it]}"
            }
        }

        /** 立即支付 the chosen way (the account asks for the payment password); the back view closes. */
        @JvmStatic
        fun onViewClick(activity: OrderPayActivity, view: View) {
            if (view.id == R.id.iv_back) return activity.finish()
            if (activity.payWay == 1) return activity.mViewModel.postPayMemberOrder(mapOf("trade_id" to activity.orderId, "pay_type" to 2))
            (BaseDialogFragment.newInstance(PayPwdDialog::class.java, Bundle()) as PayPwdDialog?)?.run {
                setOnPwdListener(object : PayPwdDialog.OnPwdListener {
                    override fun onPwd(pwd: String) = activity.mViewModel.venueOrderPay(mapOf("order_id" to activity.orderId, "pay_type" to 1, "pay_pwd" to pwd))
                })
                show(activity.supportFragmentManager, "pay_pwd_dialog")
            }
        }
    }

    private var payWay = 0
    private val orderId by lazy { intent.getStringExtra("order_id") ?: "" }

    override fun layoutRes() = R.layout.activity_order_pay

    override fun viewModelClass() = VenueBookingViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("订单支付")
        findViewById<TextView>(R.id.order_pay_no_tv).text = "订单号：$orderId"
        findViewById<TextView>(R.id.order_pay_amount_tv).text = "¥${intent.getStringExtra("amount")}"
        findViewById<View>(R.id.order_pay_way_tv).setOnClickListener(SecondaryClickDispatcher(this, 17))
        findViewById<View>(R.id.order_pay_submit_tv).setOnClickListener(ViewClickDispatcher(this, 23))
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 14))
    }

    override fun observe() {
        super.observe()
        mViewModel.venueOrderPayResult.observe(this) { if (it != null) paid() }
        mViewModel.payMemberOrderResult.observe(this) { paid() }
    }

    /** The payment was handed over: its result. */
    private fun paid() {
        OrderPayResultActivity.goPage(orderId)
        finish()
    }
}
