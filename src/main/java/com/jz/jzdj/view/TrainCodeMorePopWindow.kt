/*
 * Builds a vertical popup menu with one inflated text row per item, each row tagged with its
 * index. A tap on a row dismisses the popup and passes that index to the OnMenuClickListener.
 */
package com.jz.jzdj.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.SecondaryClickDispatcher

/**
 * The "more" menu of the ride-code screen (show it with showAsDropDown); a tap on an entry closes it
 * and hands the entry's position to the OnMenuClickListener.
 */
class TrainCodeMorePopWindow(context: Context, items: List<String>, private val listener: OnMenuClickListener) :
    PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    interface OnMenuClickListener {
        fun onMenuClick(position: Int)
    }

    companion object {
        @JvmStatic
        fun onSecondaryViewClick(window: TrainCodeMorePopWindow, view: View) {
            window.dismiss()
            // The tag is the row's index, set when the row was added.
            window.listener.onMenuClick(view.tag as Int)
        }
    }

    init {
        val menu = contentView as LinearLayout
        menu.orientation = LinearLayout.VERTICAL
        items.forEachIndexed { index, item ->
            menu.addView((LayoutInflater.from(context).inflate(R.layout.item_text, menu, false) as TextView).apply {
                text = item
                tag = index
                // Every row shares this dispatcher and is handled by onSecondaryViewClick above.
                setOnClickListener(SecondaryClickDispatcher(this@TrainCodeMorePopWindow, 25))
            })
        }
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
}
