/*
 * Lists the scenes the ride code serves. Back and the bus scene row share the static
 * StaticClickListener.sceneManageClick, and the static handler branches on the view id. Because it
 * gets no activity, back finishes this screen through ActivityHelper by class.
 */
package com.jz.jzdj.ui.traincode

import android.os.Bundle
import android.view.View
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.ui.account.StaticClickListener
import unnamed.ActivityHelper

/**
 * The scenes the ride code serves: the bus one opens its page, where the code can also be closed.
 */
class SceneManageActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onStaticViewClick(view: View) {
            // Only the back id finishes. Any other view with this listener opens
            // TrainCodeActivity.
            if (view.id == R.id.iv_back) ActivityHelper.finish(SceneManageActivity::class.java)
            else ActivityHelper.startActivity(TrainCodeActivity::class.java)
        }
    }

    override fun layoutRes() = R.layout.activity_scene_manage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle("场景管理")
        findViewById<View>(R.id.iv_back).setOnClickListener(StaticClickListener.sceneManageClick)
        findViewById<View>(R.id.scene_manage_train_code_tv).setOnClickListener(StaticClickListener.sceneManageClick)
    }
}
