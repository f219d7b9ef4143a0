/*
 * Holds a list of PayChannel entries with a return code and message; nowPayChannel alone may be
 * null.
 */
package com.jz.jzdj.model.bean

data class BusPayWayBean(
    val nowPayChannel: String?,
    val payChannelList: List<PayChannel>,
    val return_code: String,
    val return_msg: String
)
