/*
 * Holds resultCode and resultMsg as strings, while BusCardRegisterBean types its resultCode as
 * Int.
 */
package com.jz.jzdj.model.bean

data class BusLoginBean(
    val resultCode: String,
    val resultMsg: String
)
