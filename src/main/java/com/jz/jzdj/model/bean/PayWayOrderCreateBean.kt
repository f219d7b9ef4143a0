/*
 * Wraps exactly one non-null PayWayConfig as its only field, pay_config.
 */
package com.jz.jzdj.model.bean

data class PayWayOrderCreateBean(
    val pay_config: PayWayConfig
)
