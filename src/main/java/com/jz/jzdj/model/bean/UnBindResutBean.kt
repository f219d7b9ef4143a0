/*
 * Response carrying only a return code and message, with no other payload.
 */
package com.jz.jzdj.model.bean

data class UnBindResutBean(
    val return_code: String,
    val return_msg: String
)
