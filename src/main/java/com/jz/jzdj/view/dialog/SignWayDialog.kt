/*
 * Lists sign ways as tappable rows, each tagged with its index, and reports the tapped index. The
 * rows and the close button share one handler. It dismisses in every case and tells a row from
 * close only by the tag: a row carries an Int, while close carries no tag, so only a row tap
 * reaches the listener.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.ui.ActivityClickListener

/**
 * Lists the withholding sign ways set with setSignWays; a tap on one closes the dialog and hands its
 * position to the OnSignWayListener, close only closes it.
 */
class SignWayDialog : BaseDialogFragment() {
    interface OnSignWayListener {
        fun onSignWay(position: Int)
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: SignWayDialog, view: View) {
            dialog.dismiss()
            (view.tag as? Int)?.let { dialog.onSignWayListener?.onSignWay(it) }
        }
    }

    private var signWays = listOf<String>()
    private var onSignWayListener: OnSignWayListener? = null

    override fun layoutRes() = R.layout.dialog_sign_way

    fun setSignWays(signWays: List<String>) {
        this.signWays = signWays
    }

    fun setOnSignWayListener(listener: OnSignWayListener) {
        onSignWayListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayout>(R.id.sign_way_ll)
        signWays.forEachIndexed { index, signWay ->
            rows.addView((LayoutInflater.from(view.context).inflate(R.layout.item_text, rows, false) as TextView).apply {
                text = signWay
                // The tag is the row's position in signWays; the second way gets tag 1, and that 1
                // is what onSignWay receives.
                tag = index
                setOnClickListener(ActivityClickListener(this@SignWayDialog, 25))
            })
        }
        view.findViewById<View>(R.id.sign_way_close_tv).setOnClickListener(ActivityClickListener(this, 25))
    }
}
