package com.jz.jzdj.model.bean.video

/**
 * 视频主页
 */
data class VideoIndexBigBean(
    val list: List<VideoIndexBean>?,
    // the little-theatre articles as JSON text, read with XjcListTypeReference
    val xjc_list: String?
)
