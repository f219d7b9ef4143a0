/*
 * Carries one DataList together with an integer resultCode and a resultMsg string.
 */
package com.jz.jzdj.model.bean

data class BusCardRegisterBean(
    val data      : DataList,
    val resultCode: Int,
    val resultMsg : String
)
