/*
 * Shows a loading dialog whose text comes from a string resource given to show(), falling back to
 * the loading string. show() stores the resource id and cancelable flag, then hands off to
 * DialogFragment.show. onSaveInstanceState writes the id to the bundle, and onViewCreated reads it
 * back after recreation before filling the message view.
 */
package com.jz.jzdj.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jz.yldj.R

class ProgressDialogFragment : DialogFragment() {

    private var messageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window background is cleared so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // messageResId is set by show() and kept across a recreation; a dialog shown any other way
        // gets the default text.
        if (savedInstanceState != null) messageResId = savedInstanceState.getInt("messageResId").takeIf { it != 0 }
        requireView().findViewById<TextView>(com.jz.jzdj.R.id.tvMessage).text = getString(messageResId ?: R.string.loading)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no id was set, so a restored dialog reads 0 and falls back to
        // the loading string.
        messageResId?.let { outState.putInt("messageResId", it) }
    }

    fun show(fragmentManager: FragmentManager, @StringRes messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        setCancelable(isCancelable)
        try {
            // Errors from showing, such as an IllegalStateException after state is saved, are
            // printed and swallowed, so the dialog simply does not appear.
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }
}
