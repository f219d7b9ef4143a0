/*
 * Wraps a single balance, kept as a string rather than a number.
 */
package com.jz.jzdj.model.bean

data class InExDetailsBean(
    var balance: String,
)
