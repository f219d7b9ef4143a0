package com.jz.jzdj.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: the content comes from layoutRes(). The arguments "dialog_back" (the back key
 * closes the dialog) and "dialog_cancelable_touch_out_side" (a tap outside closes it) default to true.
 */
abstract class BaseDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(clazz: Class<out BaseDialogFragment>, bundle: Bundle): BaseDialogFragment? =
            clazz.getDeclaredConstructor().newInstance().apply { arguments = bundle }
    }

    abstract fun layoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes(), container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val back = arguments?.getBoolean("dialog_back", true) ?: true
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(arguments?.getBoolean("dialog_cancelable_touch_out_side", true) ?: true)
            setOnKeyListener { _, keyCode, _ -> !back && keyCode == KeyEvent.KEYCODE_BACK }
        }
    }
}
