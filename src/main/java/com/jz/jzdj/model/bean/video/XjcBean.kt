package com.jz.jzdj.model.bean.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One article (its detail screen gets it as the "data" extra).
 */
@Parcelize
data class XjcBean(
    val title: String,
    val coverImg: String?,
    val author: String?,
    val readNum: Int,
    val content: String?
) : Parcelable
