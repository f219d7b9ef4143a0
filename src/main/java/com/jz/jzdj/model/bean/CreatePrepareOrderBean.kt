/*
 * Wraps a single bank order number string, with data-class equality and copy.
 */
package com.jz.jzdj.model.bean

data class CreatePrepareOrderBean(
    val bank_order_no: String
)
