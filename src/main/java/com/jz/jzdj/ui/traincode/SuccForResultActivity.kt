/*
 * Shows a result page whose title and tip come from the intent extras title_str and success_tip.
 * Back always finishes. The done button restarts from MainActivity with SELECT_HOME_TAB set when
 * open_type is 2, and otherwise just finishes.
 */
package com.jz.jzdj.ui.traincode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.MainActivity
import unnamed.ActivityHelper
import unnamed.SELECT_HOME_TAB
import unnamed.channel

/**
 * A result page with the title title_str and the tip success_tip; open_type 2 (a log-off) starts the app over
 * from its main screen when done.
 */
class SuccForResultActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: SuccForResultActivity, view: View) = activity.finish()

        @JvmStatic
        fun onSecondaryViewClick(activity: SuccForResultActivity, view: View) {
            // A missing open_type defaults to 0, so only an explicit 2 triggers the restart.
            if (activity.intent.getIntExtra("open_type", 0) == 2) {
                // The channel is set before MainActivity starts and the other activities finish.
                channel(SELECT_HOME_TAB).value = true
                ActivityHelper.startActivityFinishOther(MainActivity::class.java)
            } else activity.finish()
        }
    }

    override fun layoutRes() = R.layout.activity_succ_for_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title becomes an empty string. A missing tip leaves the text view empty.
        showTitle(intent.getStringExtra("title_str") ?: "")
        findViewById<TextView>(R.id.succ_for_result_tip_tv).text = intent.getStringExtra("success_tip")
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 19))
        findViewById<View>(R.id.succ_for_result_done_tv).setOnClickListener(SecondaryClickDispatcher(this, 14))
    }
}
