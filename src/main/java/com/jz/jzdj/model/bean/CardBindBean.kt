/*
 * Wraps a single bind_amount, which is kept as a string rather than a number.
 */
package com.jz.jzdj.model.bean

data class CardBindBean(
    val bind_amount: String
)
