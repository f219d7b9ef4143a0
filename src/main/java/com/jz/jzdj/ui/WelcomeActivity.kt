/*
 * Decides entry from two stored flags. IS_FIRST_ENTER "1", written by enterMain, sends a returning
 * user straight on from onCreate. IS_NOT_AGREE_PRIVACY "0" records consent; any other value makes
 * the enter tap open PrivacyDialog first.
 */
package com.jz.jzdj.ui

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.PrivacyDialog
import unnamed.ActivityHelper
import unnamed.IS_FIRST_ENTER
import unnamed.IS_NOT_AGREE_PRIVACY
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue

/**
 * The launcher: a tap enters the app once the privacy policy is agreed to; a returning user goes
 * straight to MainActivity.
 */
class WelcomeActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun onViewClick(activity: WelcomeActivity, view: View) {
            // Consent is already recorded, so the app is entered without asking again.
            if (getMkvStrValue(IS_NOT_AGREE_PRIVACY) == "0") {
                activity.enterMain()
                return
            }
            val dialog = BaseDialogFragment.newInstance(PrivacyDialog::class.java, Bundle()) as PrivacyDialog
            dialog.setOnPrivacyListener(object : PrivacyDialog.OnPrivacyListener {
                override fun onPrivacy(agree: Boolean) {
                    // A refusal stores "1" and closes the screen. IS_FIRST_ENTER stays unset, so
                    // the next launch shows this screen and the dialog again.
                    putMkvStrValue(IS_NOT_AGREE_PRIVACY, if (agree) "0" else "1")
                    if (agree) activity.enterMain() else activity.finish()
                }
            })
            dialog.show(activity.supportFragmentManager, "privacy_dialog")
        }
    }

    override fun layoutRes() = R.layout.activity_welcome

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.iv_cover).setOnClickListener(ViewClickDispatcher(this, 1))
        findViewById<View>(R.id.welcome_enter_tv).setOnClickListener(ActivityClickListener(this, 0))
        // Runs after the listeners are set. enterMain finishes this activity, so the welcome
        // screen is not kept behind MainActivity.
        if (getMkvStrValue(IS_FIRST_ENTER) == "1") enterMain()
    }

    private fun enterMain() {
        // The flag is written before leaving, so the next onCreate skips the welcome screen.
        putMkvStrValue(IS_FIRST_ENTER, "1")
        ActivityHelper.startActivity(MainActivity::class.java)
        finish()
    }
}
