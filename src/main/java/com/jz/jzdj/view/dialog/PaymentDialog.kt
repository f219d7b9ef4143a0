package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.findFragment
import com.jz.jzdj.R
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.ui.account.StaticClickListener

/**
 * Shows the amount set with setAmount; pay closes it and runs the OnPayListener, close only closes it.
 */
class PaymentDialog : BaseDialogFragment() {
    interface OnPayListener {
        fun onPay()
    }

    companion object {
        /** The pay button. */
        @JvmStatic
        fun onSecondaryViewClick(dialog: PaymentDialog, view: View) {
            dialog.dismiss()
            dialog.onPayListener?.onPay()
        }

        /** The close button: closes the dialog it sits in. */
        @JvmStatic
        fun onStaticViewClick(view: View) {
            view.findFragment<PaymentDialog>().dismiss()
        }
    }

    private var amount = ""
    private var onPayListener: OnPayListener? = null

    override fun layoutRes() = R.layout.dialog_payment

    fun setAmount(amount: String) {
        this.amount = amount
    }

    fun setOnPayListener(listener: OnPayListener) {
        onPayListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.payment_amount_tv).text = "¥$amount"
        view.findViewById<View>(R.id.payment_close_tv).setOnClickListener(StaticClickListener.paymentDialogClick)
        // Type 29 is past the listed types, so it reaches PaymentDialog
        view.findViewById<View>(R.id.payment_pay_tv).setOnClickListener(SecondaryClickDispatcher(this, 29))
    }
}
