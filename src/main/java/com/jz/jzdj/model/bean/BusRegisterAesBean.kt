/*
 * Holds an encdata string alongside return_code and return_msg, all three non-null strings.
 */
package com.jz.jzdj.model.bean

data class BusRegisterAesBean(
    val encdata: String,
    val return_code: String,
    val return_msg: String
)
