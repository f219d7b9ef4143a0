package com.jz.jzdj.model.bean

/**
 * @ClassName: SliderBean
 */
data class SliderBean(
    val app_type: String,
    val image: String,
    val link_url: String,
    val title: String,
    val type: Int
)
