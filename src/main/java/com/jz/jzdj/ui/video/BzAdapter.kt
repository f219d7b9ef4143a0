/*
 * Binds each image URL of the list to the iv_bg image of a bz_item row, loading it through
 * GlideImageLoader.
 */
package com.jz.jzdj.ui.video

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.util.GlideImageLoader
import com.jz.yldj.R

/**
 * One still (an image URL) per bz_item row.
 */
class BzAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.bz_item) {

    override fun convert(holder: BaseViewHolder, item: String) {
        GlideImageLoader.displayImage(item, holder.getView<AppCompatImageView>(R.id.iv_bg))
    }
}
