/*
 * Holds one brand entry's icon, link URL, subtitle, title and integer type as read-only values.
 */
package com.jz.jzdj.model.bean

data class Brand(
    val icon     : String,
    val link_url : String,
    val subtitle : String,
    val title    : String,
    val type     : Int
)
