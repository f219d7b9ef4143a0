/*
 * Builds one TextView row per pay way. The choice is tracked in the rows' selected flags, not in a
 * field: selected only seeds which row starts selected, a row tap moves the flag among its
 * siblings, and confirm reads it back by scanning the rows. showPayWays creates the dialog, sets
 * the ways and the callback, then shows it. setPayWays and setOnPayWayListener must run before
 * show, because onViewCreated reads them.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jz.jzdj.R
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.account.StaticClickListener

/**
 * Lists the pay ways set with setPayWays; a tap selects one, confirm closes the dialog and hands the
 * selected position to the OnPayWayListener, close only closes it.
 */
class PayWayDialog : BaseDialogFragment() {
    interface OnPayWayListener {
        fun onPayWay(position: Int)
    }

    companion object {
        /** Shows payWays, selected chosen, as "pay_way_dialog"; onChosen gets the confirmed position. */
        fun showPayWays(manager: FragmentManager, payWays: List<String>, selected: Int = 0, onChosen: (Int) -> Unit) {
            (BaseDialogFragment.newInstance(PayWayDialog::class.java, Bundle()) as PayWayDialog?)?.run {
                setPayWays(payWays, selected)
                setOnPayWayListener(object : OnPayWayListener {
                    override fun onPayWay(position: Int) = onChosen(position)
                })
                show(manager, "pay_way_dialog")
            }
        }

        /** The close button. */
        @JvmStatic
        fun onViewClick(dialog: PayWayDialog, view: View) {
            dialog.dismiss()
        }

        /** The confirm button. */
        @JvmStatic
        fun onSecondaryViewClick(dialog: PayWayDialog, view: View) {
            val rows = dialog.requireView().findViewById<LinearLayout>(R.id.pay_way_ll)
            dialog.dismiss()
            // indexOfFirst gives -1 when no row is selected, for example with an empty payWays
            // list or a selected value outside 0 until payWays.size, and that -1 reaches the
            // listener as is.
            dialog.onPayWayListener?.onPayWay((0 until rows.childCount).indexOfFirst { rows.getChildAt(it).isSelected })
        }

        /** A pay-way row: selects it and clears the other rows. */
        @JvmStatic
        fun onStaticViewClick(view: View) {
            val rows = view.parent as ViewGroup
            // Sets every sibling's flag, true only for the tapped view, so exactly one row stays
            // selected. Tapping the third of three rows leaves the flags false, false, true.
            for (i in 0 until rows.childCount) rows.getChildAt(i).isSelected = rows.getChildAt(i) == view
        }
    }

    private var payWays = listOf<String>()
    private var selected = 0
    private var onPayWayListener: OnPayWayListener? = null

    override fun layoutRes() = R.layout.dialog_pay_way

    fun setPayWays(payWays: List<String>, selected: Int = 0) {
        this.payWays = payWays
        this.selected = selected
    }

    fun setOnPayWayListener(listener: OnPayWayListener) {
        onPayWayListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayout>(R.id.pay_way_ll)
        payWays.forEachIndexed { index, payWay ->
            rows.addView((LayoutInflater.from(view.context).inflate(R.layout.item_text, rows, false) as TextView).apply {
                text = payWay
                // Only the row whose index equals selected starts marked. With the default 0 the
                // first row is chosen, so confirming without a tap reports 0.
                isSelected = index == selected
                setOnClickListener(StaticClickListener.payWayDialogClick)
            })
        }
        view.findViewById<View>(R.id.pay_way_close_tv).setOnClickListener(ActivityClickListener(this, 23))
        view.findViewById<View>(R.id.pay_way_confirm_tv).setOnClickListener(SecondaryClickDispatcher(this, 28))
    }
}
