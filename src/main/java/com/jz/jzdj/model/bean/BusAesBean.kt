/*
 * Wraps a single non-null string; as a data class it compares by value and supports copy.
 */
package com.jz.jzdj.model.bean

data class BusAesBean(
    val string : String
)
