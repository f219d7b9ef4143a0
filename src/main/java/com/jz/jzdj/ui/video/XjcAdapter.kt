/*
 * Binds each XjcBean to an xjc_item row: the cover loads through Glide, then the title, author and
 * read count are set as text.
 */
package com.jz.jzdj.ui.video

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.model.bean.video.XjcBean
import com.jz.jzdj.util.GlideImageLoader
import com.jz.yldj.R

class XjcAdapter : BaseQuickAdapter<XjcBean, BaseViewHolder>(R.layout.xjc_item) {
    
    override fun convert(holder: BaseViewHolder, item: XjcBean) {
        GlideImageLoader.displayImage(item.coverImg, holder.getView<AppCompatImageView>(R.id.iv_bg))
        
        holder.setText(R.id.tv_01,item.title)
        holder.setText(R.id.tv_02,item.author)
        // toString passes the count as text; an Int argument would select the string-resource
        // overload of setText.
        holder.setText(R.id.tv_03,item.readNum.toString())
    }
}
