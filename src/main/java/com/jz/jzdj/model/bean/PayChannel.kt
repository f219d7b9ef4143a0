/*
 * Pairs a pay channel with its state, both kept as strings.
 */
package com.jz.jzdj.model.bean

data class PayChannel(
    val payChannel: String,
    val payChannelState: String,
)
