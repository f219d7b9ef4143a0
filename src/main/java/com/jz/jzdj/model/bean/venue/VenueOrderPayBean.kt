package com.jz.jzdj.model.bean.venue

import com.jz.jzdj.model.bean.PayWayConfig

/**
 * 订单支付
 * @param balance String?  余额
 * @param serial_no String?  日志号
 * @param pay_config PayWayConfig?  支付方式
 */
data class VenueOrderPayBean(
    var balance: String? = "",
    var serial_no: String? = "",
    var pay_config: PayWayConfig?
)
