package com.jz.jzdj.model.bean

/**
 * @ClassName: SetDefaultPayBean
 */
data class SetDefaultPayBean(
    val result_code: String,
    val result_msg: String,
    val return_code: String,
    val return_msg: String
)
