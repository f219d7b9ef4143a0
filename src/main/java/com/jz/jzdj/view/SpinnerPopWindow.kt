package com.jz.jzdj.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jz.jzdj.R
import com.jz.jzdj.base.CallbackDispatcher

/**
 * A drop-down list of filter options (show it with showAsDropDown); a tap on one closes it and hands
 * the option's position to the OnItemSelectListener.
 */
class SpinnerPopWindow(context: Context, items: List<String>, private val listener: OnItemSelectListener) :
    PopupWindow(RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    interface OnItemSelectListener {
        fun onItemSelect(position: Int)
    }

    companion object {
        @JvmStatic
        fun onItemClick(window: SpinnerPopWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            window.dismiss()
            window.listener.onItemSelect(position)
        }
    }

    init {
        val list = contentView as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text, items.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.item_text_tv, item)
            }
        }.apply {
            // Type 9 is none of CallbackDispatcher.onItemClick's listed types, so it reaches SpinnerPopWindow
            setOnItemClickListener(CallbackDispatcher(this@SpinnerPopWindow, 9))
        }
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
}
