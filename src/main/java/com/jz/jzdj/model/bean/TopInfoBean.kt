package com.jz.jzdj.model.bean

/**
 * @ClassName: TopInfoBean
 */
data class TopInfoBean(
    val app_type: Int,
    val image: String,
    val link_url: String,
    val title: String,
    val type: Int
)
