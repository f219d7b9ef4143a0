/*
 * Binds each CouponItemBean to an item_membership_coupon row, and LoadMoreModule lets the list
 * take further pages. Values are shown unformatted: validity is start_time and end_time around the
 * separator, and a sale_amount of "9.9" shows as "¥9.9".
 */
package com.jz.jzdj.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.model.bean.CouponItemBean

/**
 * The membership coupons: name, validity and value.
 */
class MembershipCouponsAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_membership_coupon), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponItemBean) {
        holder.setText(R.id.coupon_name_tv, item.sku_name)
            .setText(R.id.coupon_time_tv, "${item.start_time} 至 ${item.end_time}")
            .setText(R.id.coupon_amount_tv, "¥${item.sale_amount}")
    }
}
