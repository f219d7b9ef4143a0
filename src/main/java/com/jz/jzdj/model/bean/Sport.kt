package com.jz.jzdj.model.bean

/**
 * @ClassName: Sport
 */
data class Sport(
    val site_list: MutableList<Site>,
    val type: Int,
    val type_name: String
)
