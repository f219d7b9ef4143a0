/*
 * Holds QR code data as a string plus an integer refreshTime value.
 */
package com.jz.jzdj.model.bean

data class BusQrCodeBean(
    val qrcodeData: String,
    val refreshTime: Int
)
