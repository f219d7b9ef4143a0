/*
 * Looks up a life card by the typed number and prints its number, type, amount and bound state
 * into one text view.
 */
package com.jz.jzdj.ui.cardbind

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.viewmode.BindCardRechargeViewModel

/**
 * Queries a life card by its number: type, amount and whether it is bound.
 */
class BindCardQueryActivity : BaseVmActivity<BindCardRechargeViewModel>() {
    companion object {
        /** Query: the card number is needed. */
        @JvmStatic
        fun onViewClick(activity: BindCardQueryActivity, view: View) {
            val cardNo = activity.findViewById<EditText>(R.id.query_card_no_et).text.toString()
            // Only an empty field is refused; any other text is sent as the card number.
            if (cardNo.isEmpty()) return activity.showMessageWindow("请输入卡号")
            activity.mViewModel.postLifeCardInfoQuery(mapOf("card_no" to cardNo))
        }

        @JvmStatic
        fun onResultChanged(activity: BindCardQueryActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    override fun layoutRes() = R.layout.activity_bind_card_query

    override fun viewModelClass() = BindCardRechargeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("卡片查询")
        findViewById<View>(R.id.query_card_submit_tv).setOnClickListener(ViewClickDispatcher(this, 5))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 7))
        mViewModel.cardQueryResult.observe(this) {
            // Each answer replaces the previous text, one field per line; a status of "1" shows as
            // bound and any other value as not bound.
            findViewById<TextView>(R.id.query_card_result_tv).text =
                "卡号：${it.card_no}\n卡类型：${it.card_type}\n卡内金额：${it.card_amount}元\n状态：${if (it.status == "1") "已绑定" else "未绑定"}"
        }
    }
}
