/*
 * Confirms that the ride code is now open. The back view and the done view both get the same
 * static listener, successResultClick, and onStaticViewClick decides per view what happens.
 */
package com.jz.jzdj.ui.traincode

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.ui.account.StaticClickListener
import unnamed.ActivityHelper

/**
 * The ride code is open (uiType 0): from here to the ride code, or back.
 */
class SuccessResultActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onStaticViewClick(view: View) {
            // Only the done view opens TrainCodeV2Activity. Every view, the back one included,
            // then finishes this screen by its class.
            if (view.id == R.id.success_result_done_tv) ActivityHelper.startActivity(TrainCodeV2Activity::class.java)
            ActivityHelper.finish(SuccessResultActivity::class.java)
        }
    }

    override fun layoutRes() = R.layout.activity_success_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("开通乘车码")
        findViewById<View>(R.id.iv_back).setOnClickListener(StaticClickListener.successResultClick)
        findViewById<View>(R.id.success_result_done_tv).setOnClickListener(StaticClickListener.successResultClick)
    }
}
