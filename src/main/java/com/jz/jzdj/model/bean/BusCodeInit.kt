/*
 * Holds a return_code and return_msg pair, both kept as non-null strings.
 */
package com.jz.jzdj.model.bean

data class BusCodeInit(
    val return_code: String,
    val return_msg: String
)
