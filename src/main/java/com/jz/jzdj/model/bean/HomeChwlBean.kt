/*
 * Section list entry: isHeader overrides JSectionEntity's flag, and any holds nullable row
 * content.
 */
package com.jz.jzdj.model.bean

import com.chad.library.adapter.base.entity.JSectionEntity

data class HomeChwlBean(
    override var isHeader: Boolean,
    var any: Any?,
) : JSectionEntity()
