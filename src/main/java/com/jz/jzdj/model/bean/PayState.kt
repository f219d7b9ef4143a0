package com.jz.jzdj.model.bean

/**
 * 支付状态
 */
data class PayState(
    val UUID: String,
    val payType: String,
    val state: String
)
