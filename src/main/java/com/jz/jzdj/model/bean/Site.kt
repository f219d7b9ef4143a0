package com.jz.jzdj.model.bean

/**
 * @ClassName: Site
 */
data class Site(
    val site_id: Int,
    val site_name: String
)
