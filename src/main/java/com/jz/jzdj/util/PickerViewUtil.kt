/*
 * Shows a list of PickerSelectBean texts in a single-choice dialog and remembers the tapped row.
 * 确定 closes the dialog and passes the remembered item to onSelect, while 取消 only closes it.
 */
package com.jz.jzdj.util

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.PickerSelectBean

/**
 * A one-column picker shown as a plain list dialog. 确定 hands the chosen item to onSelect, 取消
 * closes it.
 */
class PickerViewUtil(context: Context, private val items: List<PickerSelectBean>, private val onSelect: (PickerSelectBean) -> Unit) {
    /**
     * Starts at 0 to match the row checked at first, so 确定 without a tap returns the first item;
     * items must not be empty.
     */
    private var selected = 0
    private val dialog = AlertDialog.Builder(context)
        .setSingleChoiceItems(items.map { it.getPickerViewText() }.toTypedArray(), 0) { _, which -> selected = which }
        .setPositiveButton("确定", null)
        .setNegativeButton("取消", null)
        .create()

    fun show() {
        dialog.show()
        // The buttons exist only after show(). Replacing their listeners also replaces the default
        // dismiss, so both handlers below dismiss the dialog themselves.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ViewClickDispatcher(this, -1))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(SecondaryClickDispatcher(this, 24))
    }

    companion object {
        @JvmStatic
        fun onViewClick(picker: PickerViewUtil, view: View) {
            picker.dialog.dismiss()
            picker.onSelect(picker.items[picker.selected])
        }

        @JvmStatic
        fun onSecondaryViewClick(picker: PickerViewUtil, view: View) = picker.dialog.dismiss()
    }
}
