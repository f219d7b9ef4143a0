/*
 * Groups a PayConfig, an Int and a message string, all nullable, so callers must null-check each
 * one.
 */
package com.jz.jzdj.model.bean

data class AccountRechargeBean(
    val pay_config: PayConfig?,
    val pay_type: Int?,
    val message_info: String?
)
