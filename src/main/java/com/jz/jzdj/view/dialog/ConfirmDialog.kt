package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.jz.jzdj.R
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.ui.ActivityClickListener

/**
 * Title, optional message, cancel and confirm buttons. The texts are set before show(); an empty cancel text
 * hides the cancel button, and the style "text_style_same" gives both buttons the confirm button's colour.
 */
class ConfirmDialog : BaseDialogFragment() {
    interface OnIconClick {
        fun onClick()
    }

    companion object {
        /** The cancel button: closes the dialog, then runs the cancel listener. */
        @JvmStatic
        fun onViewClick(dialog: ConfirmDialog, view: View) {
            dialog.dismiss()
            dialog.onCancelClick?.onClick()
        }

        /** The confirm button: closes the dialog, then runs the confirm listener. */
        @JvmStatic
        fun onSecondaryViewClick(dialog: ConfirmDialog, view: View) {
            dialog.dismiss()
            dialog.onConfirmClick?.onClick()
        }
    }

    private var title = ""
    private var message = ""
    private var cancelText = ""
    private var confirmText = ""
    private var textStyle = ""
    private var onCancelClick: OnIconClick? = null
    private var onConfirmClick: OnIconClick? = null

    override fun layoutRes() = R.layout.dialog_confirm

    fun setText(title: String, cancelText: String, confirmText: String) = setText(title, "", cancelText, confirmText)

    fun setText(title: String, message: String, cancelText: String, confirmText: String, textStyle: String = "") {
        this.title = title
        this.message = message
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.textStyle = textStyle
    }

    fun setOnCancelClick(onIconClick: OnIconClick) {
        onCancelClick = onIconClick
    }

    fun setOnConfirmClick(onIconClick: OnIconClick) {
        onConfirmClick = onIconClick
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.confirm_title_tv).text = title
        view.findViewById<TextView>(R.id.confirm_message_tv).apply {
            text = message
            isVisible = message.isNotEmpty()
        }
        val confirm = view.findViewById<TextView>(R.id.confirm_ok_tv)
        confirm.text = confirmText
        confirm.setOnClickListener(SecondaryClickDispatcher(this, 26))
        view.findViewById<TextView>(R.id.confirm_cancel_tv).apply {
            text = cancelText
            isVisible = cancelText.isNotEmpty()
            if (textStyle == "text_style_same") setTextColor(confirm.textColors)
            setOnClickListener(ActivityClickListener(this@ConfirmDialog, 21))
        }
    }
}
