/*
 * Shows and changes the withholding of one pay way. Each pay-way query result fills the state text
 * and the unbind label and stores state, which decides whether the unbind view rescinds or takes
 * the rescission back. Every change result goes through done, which shows the platform message and
 * queries again, so the labels and state follow the server after each action. The state text comes
 * from the top-level payStateText: for example, payType "A" with state "1" while nowPayType is "A"
 * gives "A 已签约（默认）".
 */
package com.jz.jzdj.ui.traincode

import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.CancelUbindSignBean
import com.jz.jzdj.model.bean.PayState
import com.jz.jzdj.model.bean.SetDefaultPayBean
import com.jz.jzdj.model.bean.UnBindResutBean
import com.jz.jzdj.model.bean.WithHoldInfoBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel

/** A pay way with its withholding state ("1" signed, "2" rescinding, else not signed), marked when it is the default. */
internal fun payStateText(payState: PayState, nowPayType: String) = payState.payType + " " +
    when (payState.state) { "1" -> "已签约"; "2" -> "解约中"; else -> "未签约" } + if (payState.payType == nowPayType) "（默认）" else ""

/**
 * One pay way (extra payType) of the ride code: sign its withholding, make it the default, rescind or take the
 * rescission back.
 */
class WithHoldActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: WithHoldActivity, view: View) {
            val viewModel = activity.mViewModel
            when (view.id) {
                R.id.withhold_sign_tv -> viewModel.postGoToSign(activity, activity.payType, null)
                R.id.withhold_default_tv -> viewModel.postSetDefaultPayType(activity.payType)
                // The action follows the stored state: "2" (rescinding) takes the rescission back,
                // and any other state rescinds.
                R.id.withhold_unbind_tv ->
                    if (activity.state == "2") viewModel.postCancelUnbindPayType(activity.payType) else viewModel.postUnbindPayType(activity.payType)
                else -> activity.finish()
            }
        }

        @JvmStatic
        fun onWithHoldInfoResult(activity: WithHoldActivity, viewModel: OpenTrainCodeViewModel, bean: WithHoldInfoBean) {
            // The result must list this payType. first throws when no entry matches, for example
            // when the extra was missing and payType is empty.
            val payState = bean.result_msg.payState.first { it.payType == activity.payType }
            // Kept for the unbind click, which reads it between queries.
            activity.state = payState.state
            activity.findViewById<TextView>(R.id.withhold_state_tv).text = payStateText(payState, bean.result_msg.nowPayType)
            // The label follows the same "2" test as the click handler, so it always names the
            // action that a tap will take.
            activity.findViewById<TextView>(R.id.withhold_unbind_tv).text = if (payState.state == "2") "取消解约" else "解约"
        }

        @JvmStatic
        fun onSetDefaultPayChanged(activity: WithHoldActivity, bean: SetDefaultPayBean) = activity.done(bean.return_msg)

        @JvmStatic
        fun onUnBindResultChanged(activity: WithHoldActivity, bean: UnBindResutBean) = activity.done(bean.return_msg)

        @JvmStatic
        fun onCancelUnbindSignResult(activity: WithHoldActivity, bean: CancelUbindSignBean) = activity.done(bean.return_msg)

        @JvmStatic
        fun onStateChanged(activity: WithHoldActivity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)
    }

    /**
     * Lazy, so the intent is read on first use in initView. A missing extra gives an empty string.
     */
    private val payType by lazy { intent.getStringExtra("payType") ?: "" }
    /**
     * "0" until the first query returns; until then the unbind view rescinds.
     */
    private var state = "0"

    override fun layoutRes() = R.layout.activity_with_hold

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle(payType)
        for (id in intArrayOf(R.id.iv_back, R.id.withhold_sign_tv, R.id.withhold_default_tv, R.id.withhold_unbind_tv)) {
            findViewById<View>(id).setOnClickListener(ViewClickDispatcher(this, 21))
        }
        // The first query fills the state and labels before any action.
        mViewModel.postPayTypeSearch()
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, WithHoldActivityObserver(this, 0))
        mViewModel.busWithholdSignResult.observe(this, TrainCodeWithHoldObserver(this, mViewModel, 3))
        mViewModel.setDefaultPayResult.observe(this, SecondaryActivityDispatchObserver(this, 15))
        mViewModel.unbindPayResult.observe(this, ActivityDispatchObserver(this, 16))
        mViewModel.cancelUnbindPayResult.observe(this, WithHoldActivityObserver(this, 1))
    }

    /** Shows the platform's answer and the pay way as it now stands. */
    private fun done(message: String) {
        // Shared by the default, rescind and take-back results, each of which passes its
        // return_msg.
        showMessageWindow(message)
        // A new query, so the state and labels show the pay way as it now stands.
        mViewModel.postPayTypeSearch()
    }
}
