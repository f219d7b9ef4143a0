package com.jz.jzdj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.model.bean.AccountIndexListBean

/**
 * Statement rows of the stored-value account: what, when, and the amount (trade_type "1" is money in).
 */
class InExDetailsAdapter : BaseQuickAdapter<AccountIndexListBean, BaseViewHolder>(R.layout.item_in_ex_details), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AccountIndexListBean) {
        holder.setText(R.id.in_ex_desc_tv, item.trade_desc)
            .setText(R.id.in_ex_time_tv, item.create_time)
            .setText(R.id.in_ex_amount_tv, (if (item.trade_type == "1") "+" else "-") + item.pay_amount)
    }
}
