package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.SecondaryClickDispatcher

/**
 * Shows a payment code (set with setCode before show()) large; a tap anywhere on it closes it.
 */
class PayBarCodeDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun onSecondaryViewClick(dialog: PayBarCodeDialog, view: View) {
            dialog.dismiss()
        }
    }

    private var code = ""

    override fun layoutRes() = R.layout.dialog_pay_bar_code

    fun setCode(code: String) {
        this.code = code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.pay_bar_code_tv).text = code
        view.setOnClickListener(SecondaryClickDispatcher(this, 27))
    }
}
