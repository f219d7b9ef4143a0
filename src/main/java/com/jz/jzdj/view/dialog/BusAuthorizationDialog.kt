/*
 * Shows the authorisation layout with agree and disagree buttons. Both buttons lead to
 * onViewClick, which dismisses the dialog and reports 1 for agree or 0 for disagree to the
 * listener, if one is set.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.ui.ActivityClickListener

/**
 * Asks the user to authorise the ride-code platform; each button closes it and reports its btnType
 * (1 = agree, 0 = disagree) to the OnClickBtnListener.
 */
class BusAuthorizationDialog : BaseDialogFragment() {
    interface OnClickBtnListener {
        fun onClick(btnType: Int)
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: BusAuthorizationDialog, view: View) {
            dialog.dismiss()
            // Any button other than agree, meaning disagree, reports 0.
            dialog.onClickBtnListener?.onClick(if (view.id == R.id.authorization_agree_tv) 1 else 0)
        }
    }

    /**
     * While this is null, the buttons only close the dialog.
     */
    private var onClickBtnListener: OnClickBtnListener? = null

    override fun layoutRes() = R.layout.dialog_bus_authorization

    fun setOnClickBtnListener(listener: OnClickBtnListener) {
        onClickBtnListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share one handler, which tells them apart by view id.
        view.findViewById<View>(R.id.authorization_agree_tv).setOnClickListener(ActivityClickListener(this, 20))
        view.findViewById<View>(R.id.authorization_disagree_tv).setOnClickListener(ActivityClickListener(this, 20))
    }
}
