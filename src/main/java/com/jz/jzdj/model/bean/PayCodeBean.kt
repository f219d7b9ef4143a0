package com.jz.jzdj.model.bean

/**
 * 支付数据
 */
data class PayCodeBean(
    val bank_order_no: String,
    val expire_time: Int,
    val payment_code: String
)
