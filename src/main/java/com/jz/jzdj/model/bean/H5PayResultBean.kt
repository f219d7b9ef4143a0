/*
 * Holds balance, serial and redirect strings with a PayWayConfig; only pay_config has no default.
 */
package com.jz.jzdj.model.bean

data class H5PayResultBean(
    var balance: String = "",
    var serial_no: String = "",
    var redirect_url: String = "",
    var pay_config: PayWayConfig,
)
