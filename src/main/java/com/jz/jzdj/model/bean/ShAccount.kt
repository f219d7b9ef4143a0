package com.jz.jzdj.model.bean

/**
 * @ClassName: ShAccount
 */
data class ShAccount(
    val balance: String,
    val open: Int,
    val pay: String,
    val status: Int
)
