/*
 * Both buttons share one handler, which tells agree from disagree by the tapped view's id: only
 * privacy_agree_tv yields true. The dialog is dismissed before the listener runs, and with no
 * listener set a tap only closes it.
 */
package com.jz.jzdj.view.dialog

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.ui.ActivityClickListener

/**
 * Asks to agree to the user agreement and privacy policy; either button closes it and tells the
 * OnPrivacyListener whether the user agreed.
 */
class PrivacyDialog : BaseDialogFragment() {
    interface OnPrivacyListener {
        fun onPrivacy(agree: Boolean)
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: PrivacyDialog, view: View) {
            dialog.dismiss()
            dialog.onPrivacyListener?.onPrivacy(view.id == R.id.privacy_agree_tv)
        }
    }

    private var onPrivacyListener: OnPrivacyListener? = null

    override fun layoutRes() = R.layout.dialog_privacy

    fun setOnPrivacyListener(listener: OnPrivacyListener) {
        onPrivacyListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons get identical listeners (same dialog, same 24), so only the id check in
        // onViewClick separates them.
        view.findViewById<View>(R.id.privacy_agree_tv).setOnClickListener(ActivityClickListener(this, 24))
        view.findViewById<View>(R.id.privacy_disagree_tv).setOnClickListener(ActivityClickListener(this, 24))
    }
}
