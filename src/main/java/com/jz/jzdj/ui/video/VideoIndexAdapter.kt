/*
 * Binds each VideoIndexBean to a video_index_item row: cover and background images load through
 * Glide, and the title, synopsis, director and cast go into labelled texts.
 */
package com.jz.jzdj.ui.video

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.model.bean.video.VideoIndexBean
import com.jz.jzdj.util.GlideImageLoader
import com.jz.yldj.R

class VideoIndexAdapter : BaseQuickAdapter<VideoIndexBean, BaseViewHolder>(R.layout.video_index_item) {
    
    override fun convert(holder: BaseViewHolder, item: VideoIndexBean) {
        GlideImageLoader.displayImage(item.cover_url, holder.getView<AppCompatImageView>(R.id.iv_cover))
        GlideImageLoader.displayImage(item.bg_cover, holder.getView<AppCompatImageView>(R.id.iv_bg))
        // The title gets a synopsis suffix, so "A" becomes "A的剧集简介".
        holder.setText(R.id.tv_01,item.title+"的剧集简介")
        holder.setText(R.id.tv_02,item.desc)
        holder.setText(R.id.tv_03,"导演："+item.director)
        holder.setText(R.id.tv_04,"主演："+item.performer)

        holder.setText(R.id.tv_title01,item.title)
        // The episode count is wrapped as an update label; for example, num 12 shows 更新至12集.
        holder.setText(R.id.tv_title02,"更新至"+item.num+"集")
    }
}
