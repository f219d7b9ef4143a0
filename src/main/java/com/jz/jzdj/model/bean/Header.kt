/*
 * Immutable header record with a numeric id, a title and a subtitle.
 */
package com.jz.jzdj.model.bean

data class Header(val id: Int, val subtitle: String, val title: String)
