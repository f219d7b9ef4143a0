/*
 * Both fields are non-null Strings, so the balance arrives as text and needs parsing.
 */
package com.jz.jzdj.model.bean

data class PreOrderPayResultBean(
    //付款后账户余额
    val balance: String,
    //订单流水号
    val serial_no: String
)
