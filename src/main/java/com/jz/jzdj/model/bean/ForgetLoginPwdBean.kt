/*
 * Holds a token and a type string, both required and non-null.
 */
package com.jz.jzdj.model.bean

data class ForgetLoginPwdBean(
    val token: String,
    val type: String,
)
