package com.jz.jzdj.model.bean.venue

/**
 * 创建订单
 */
data class VenueCreateOrderBean(
    var order_id: String? = ""
)
