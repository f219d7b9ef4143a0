package com.jz.jzdj.model.bean.video

/**
 * One series of the video home page.
 */
data class VideoIndexBean(
    val bg_cover: String?,
    val cover_url: String?,
    val title: String?,
    val desc: String?,
    val director: String?,
    val performer: String?,
    val num: String?
)
