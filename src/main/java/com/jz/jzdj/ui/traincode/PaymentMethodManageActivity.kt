/*
 * Lists the ride code's payment types and refreshes the list each time the screen resumes.
 * onResume starts a pay-type search, and the withhold result rebuilds the list. Each row is one
 * inflated TextView tagged with its payType and given a click dispatcher. Tapping a row opens
 * WithHoldActivity with that tag as payType. The submitting flag goes to OpenTrainCodeActivity's
 * shared state handler.
 */
package com.jz.jzdj.ui.traincode

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.WithHoldInfoBean
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import unnamed.ActivityHelper

/**
 * The ride code's pay ways with their withholding state and the default one; a pay way opens its own page.
 */
class PaymentMethodManageActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: PaymentMethodManageActivity, view: View) =
            ActivityHelper.startActivity(WithHoldActivity::class.java, mapOf("payType" to view.tag))

        @JvmStatic
        fun onSecondaryViewClick(activity: PaymentMethodManageActivity, view: View) = activity.finish()

        @JvmStatic
        fun onWithHoldInfoResult(activity: PaymentMethodManageActivity, viewModel: OpenTrainCodeViewModel, bean: WithHoldInfoBean) {
            val rows = activity.findViewById<LinearLayout>(R.id.payment_method_ll)
            // Clearing first stops repeated results, one per resume, from stacking duplicate rows.
            rows.removeAllViews()
            // An empty payState list leaves the container empty.
            for (payState in bean.result_msg.payState) {
                // Inflated against the container without attaching, then added, so the item keeps
                // the layout params the container gives it.
                rows.addView((LayoutInflater.from(activity).inflate(R.layout.item_text, rows, false) as TextView).apply {
                    // payStateText builds each row's text from its state and nowPayType, the pay
                    // type currently in use.
                    text = payStateText(payState, bean.result_msg.nowPayType)
                    tag = payState.payType
                    // Every row gets its own dispatcher with code 18, bound to this activity.
                    setOnClickListener(ViewClickDispatcher(activity, 18))
                })
            }
        }

        @JvmStatic
        fun onResultChanged(activity: PaymentMethodManageActivity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)
    }

    override fun layoutRes() = R.layout.activity_payment_method_manage

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle("支付方式管理")
        findViewById<View>(R.id.iv_back).setOnClickListener(SecondaryClickDispatcher(this, 13))
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so the list reflects changes made in WithHoldActivity.
        mViewModel.postPayTypeSearch()
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, TertiaryActivityDispatchObserver(this, 15))
        mViewModel.busWithholdSignResult.observe(this, TrainCodeWithHoldObserver(this, mViewModel, 0))
    }
}
