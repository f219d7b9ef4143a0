/*
 * Takes a recharge amount, either typed or copied from a quick-amount view, asks for a pay way and
 * posts the recharge. If the server's answer carries a pay config, the payment dialog opens for
 * that order amount; otherwise the answer's message is shown. Paying in the dialog queries the
 * prepared order by its merchant order number. That query's answer opens RechargeResultActivity
 * with the amount and status, and then this page finishes. The balance is requested once in
 * initView and written when the user info arrives.
 */
package com.jz.jzdj.ui.account

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.AccountRechargeBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.PayWayDialog
import com.jz.jzdj.view.dialog.PaymentDialog
import com.jz.jzdj.viewmode.AccountShenLifeViewModel
import unnamed.ActivityHelper

/**
 * Recharges the account: an amount, a pay way, the order (made unpaid by the server) paid at the
 * cashier, then its state on the result page.
 */
class RechargeActivity : BaseVmActivity<AccountShenLifeViewModel>() {
    companion object {
        @JvmStatic
        fun onUserInfoChanged(activity: RechargeActivity, bean: UserInfoBean?) {
            // A null bean leaves the previous balance text in place.
            if (bean != null) activity.findViewById<TextView>(R.id.recharge_balance_tv).text = "当前余额：${bean.sh_account.balance}元"
        }

        /** The order is made: pay it; failing, its message. */
        @JvmStatic
        fun onAccountRechargeChanged(activity: RechargeActivity, bean: AccountRechargeBean?) {
            // With no pay_config, message_info is shown instead; if the bean itself is null, an
            // empty message is shown.
            val payConfig = bean?.pay_config ?: return activity.showMessageWindow(bean?.message_info ?: "")
            (BaseDialogFragment.newInstance(PaymentDialog::class.java, Bundle()) as PaymentDialog?)?.run {
                setAmount(payConfig.order_amt)
                setOnPayListener(object : PaymentDialog.OnPayListener {
                    // The query sends the pay config's mer_order_no as bank_order_no, so the
                    // result page reflects the order this dialog paid.
                    override fun onPay() = activity.mViewModel.postPrepareOrderQuery(mapOf("bank_order_no" to payConfig.mer_order_no))
                })
                show(activity.supportFragmentManager, "payment_dialog")
            }
        }

        @JvmStatic
        fun onResultChanged(activity: RechargeActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        /** A quick amount: fills it in. */
        @JvmStatic
        fun onSecondaryViewClick(activity: RechargeActivity, view: View) {
            // Copies the tapped view's own text into the amount field, so what a quick-amount view
            // displays is exactly what gets sent.
            activity.findViewById<EditText>(R.id.recharge_amount_et).setText((view as TextView).text)
        }

        /** Recharge: an amount is needed, then the pay way; the back view closes. */
        @JvmStatic
        fun onViewClick(activity: RechargeActivity, view: View) {
            // The back view shares this handler, so it is checked first; every other view goes on
            // to the recharge.
            if (view.id == R.id.iv_back) return activity.finish()
            val amount = activity.findViewById<EditText>(R.id.recharge_amount_et).text.toString()
            // Only emptiness is checked; the amount string is sent as typed, without parsing.
            if (amount.isEmpty()) return activity.showMessageWindow("请输入充值金额")
            PayWayDialog.showPayWays(activity.supportFragmentManager, listOf("微信支付", "支付宝支付")) {
                // pay_type is the callback's value plus one, so a value of 0 sends 1.
                activity.mViewModel.postAccountRecharge(mapOf("amount" to amount, "pay_type" to it + 1))
            }
        }
    }

    override fun layoutRes() = R.layout.activity_recharge

    override fun viewModelClass() = AccountShenLifeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("充值")
        for (id in intArrayOf(R.id.recharge_amount_50_tv, R.id.recharge_amount_100_tv, R.id.recharge_amount_200_tv)) {
            findViewById<View>(id).setOnClickListener(SecondaryClickDispatcher(this, 2))
        }
        findViewById<View>(R.id.recharge_submit_tv).setOnClickListener(ViewClickDispatcher(this, 2))
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 2))
        // Asks for the user info with an empty parameter map; the answer fills in the balance.
        mViewModel.postGetUserInfo(ArrayMap())
    }

    override fun observe() {
        super.observe()
        mViewModel.userInfoResult.observe(this, TertiaryActivityDispatchObserver(this, 4))
        mViewModel.accountRechargeResult.observe(this, ActivityDispatchObserver(this, 3))
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 4))
        // Whatever status comes back, the result page opens and this page closes, so one query
        // ends the recharge flow.
        mViewModel.preOrderQueryResult.observe(this) {
            ActivityHelper.startActivity(RechargeResultActivity::class.java, mapOf("amount" to it.total_amount, "status" to it.status))
            finish()
        }
    }
}
