/*
 * Data holder for two code strings and two message fields, with no logic.
 */
package com.jz.jzdj.model.bean

data class WithHoldInfoBean(
    val result_code: String,
    val result_msg: ResultMsg,
    val return_code: String,
    val return_msg: String
)
