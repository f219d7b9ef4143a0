/*
 * Shows a message and one action button. Both texts are set together with setText before show, and
 * onViewCreated copies them into the views. The button handler dismisses first, then calls
 * onClickAuthen if a listener was set; without one, a tap only closes the notice. Both texts
 * default to empty, so a notice shown without setText is blank.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.ui.ActivityClickListener

/**
 * A notice with one button; the button closes it and runs the IGoAuthenListener.
 */
class TipsDialog : BaseDialogFragment() {
    interface IGoAuthenListener {
        fun onClickAuthen()
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: TipsDialog, view: View) {
            dialog.dismiss()
            dialog.goAuthenListener?.onClickAuthen()
        }
    }

    private var content = ""
    private var buttonText = ""
    private var goAuthenListener: IGoAuthenListener? = null

    override fun layoutRes() = R.layout.dialog_tips

    fun setText(content: String, buttonText: String) {
        this.content = content
        this.buttonText = buttonText
    }

    fun setOnGoAuthenLister(listener: IGoAuthenListener) {
        goAuthenListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tips_content_tv).text = content
        view.findViewById<TextView>(R.id.tips_go_tv).apply {
            text = buttonText
            // Kind 26 is past the listed kinds, so it reaches TipsDialog
            setOnClickListener(ActivityClickListener(this@TipsDialog, 26))
        }
    }
}
