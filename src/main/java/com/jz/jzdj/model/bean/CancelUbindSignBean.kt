/*
 * Carries a return code and message, both as non-null strings.
 */
package com.jz.jzdj.model.bean

data class CancelUbindSignBean(
    val return_code: String,
    val return_msg: String
)
