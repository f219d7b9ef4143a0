/*
 * Immutable pair of name and type strings; equality compares both.
 */
package com.jz.jzdj.model.bean

data class Installation(val name: String, val type: String)
