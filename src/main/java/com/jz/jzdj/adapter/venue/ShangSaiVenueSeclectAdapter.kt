package com.jz.jzdj.adapter.venue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.model.bean.Site

/**
 * The sites of a partner arena to choose from; the one at selectedPosition is shown selected.
 */
class ShangSaiVenueSeclectAdapter : BaseQuickAdapter<Site, BaseViewHolder>(R.layout.item_text) {
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: Site) {
        holder.setText(R.id.item_text_tv, item.site_name)
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
