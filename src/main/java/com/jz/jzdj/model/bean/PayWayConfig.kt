/*
 * Holds a payment configuration as flat strings; amounts, times and flags are all non-null String,
 * so readers must parse them.
 */
package com.jz.jzdj.model.bean

/**
 * Reached through PayWayOrderCreateBean.pay_config; as a data class, equality and toString cover
 * every field, sign and mer_key included.
 */
data class PayWayConfig(
    val accsplit_flag: String,
    val activity_no: String,
    val benefit_amount: String,
    val clear_cycle: String,
    val create_ip: String,
    val create_time: String,
    val expire_time: String,
    val extend: String,
    val extend_params: String,
    val goods_name: String,
    val jump_scheme: String,
    val limit_pay: String,
    val mer_key: String,
    val mer_no: String,
    val mer_order_no: String,
    val merch_extend_params: String,
    val meta_option: String,
    val notify_url: String,
    val order_amt: String,
    val pay_extra: String,
    val product_code: String,
    val return_url: String,
    val sign: String,
    val sign_type: String,
    val store_id: String,
    val version: String
)
