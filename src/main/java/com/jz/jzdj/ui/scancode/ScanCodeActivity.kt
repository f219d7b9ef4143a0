/*
 * Shows the scan page with a back button and a link to the user's ride code. Back finishes this
 * activity. The other button calls startTrainCode, which needs no activity.
 */
package com.jz.jzdj.ui.scancode

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.fragment.startTrainCode

/**
 * The scan page: back, or the user's own ride code.
 */
class ScanCodeActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: ScanCodeActivity, view: View) = activity.finish()

        @JvmStatic
        fun onSecondaryViewClick(activity: ScanCodeActivity, view: View) = startTrainCode()
    }

    override fun layoutRes() = R.layout.activity_scan_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("扫一扫")
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 15))
        findViewById<View>(R.id.scan_code_train_code_tv).setOnClickListener(SecondaryClickDispatcher(this, 12))
    }
}
