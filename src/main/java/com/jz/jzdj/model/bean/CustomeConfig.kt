/*
 * Holds one non-null mobile string; data class supplies equals, hashCode and copy.
 */
package com.jz.jzdj.model.bean

data class CustomeConfig(
    val mobile: String
)
