package com.jz.jzdj.model.bean

import com.chad.library.adapter.base.entity.a_2

/**
 * equals and hashCode include isHeader and any, so mutating either changes them.
 */
data class HomeChwlBean(
    private var isHeader: Boolean,
    var any: Any?,
) : a_2() {
    override fun isHeader(): Boolean {
        return isHeader
    }

    fun setHeader(isHeader: Boolean) {
        this.isHeader = isHeader
    }
}
