/*
 * Pairs a token string with a type string, both required.
 */
package com.jz.jzdj.model.bean

data class ModifyLoginBean(
    val token: String,
    val type: String
)
