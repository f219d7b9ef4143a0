package com.jz.jzdj.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.jz.jzdj.R
import com.jz.jzdj.util.SystemUtil
import permission.PermissionResult
import unnamed.showToast

/**
 * A web page under a title bar: loads getWebUrl() with the JS objects of getJsMapObject() and shows
 * getWebTitle(). The back view goes back in the page history, then closes; the close view closes.
 */
abstract class BaseWebViewActivity : BaseActivity() {
    companion object {
        /** A permission asked for by the page: denied shows a toast, denied for good offers the settings page. */
        @JvmStatic
        fun onAccept(activity: BaseWebViewActivity, result: PermissionResult) {
            if (result.granted) return
            if (result.denied) {
                activity.showToast("拒绝权限不能使用相应功能")
            } else {
                activity.showConfirmDialog("开启相关权限", "取消", "确认", {}, {
                    SystemUtil.openAppDetailsInSetting(activity)
                })
            }
        }

        /** The back view. */
        @JvmStatic
        fun onViewClick(activity: BaseWebViewActivity, view: View) {
            if (!activity.mAgentWeb.back()) activity.finish()
        }

        /** The close view. */
        @JvmStatic
        fun onSecondaryViewClick(activity: BaseWebViewActivity, view: View) {
            activity.finish()
        }
    }

    lateinit var mAgentWeb: AgentWeb

    abstract fun getWebUrl(): String

    abstract fun getWebTitle(): String

    abstract fun getJsMapObject(): MutableMap<String, Any>

    override fun layoutRes() = R.layout.activity_base_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById(R.id.web_container), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .createAgentWeb()
            .ready()
        mAgentWeb.jsInterfaceHolder.addJavaObjects(getJsMapObject())
        mAgentWeb.go(getWebUrl())
        showTitle(getWebTitle())
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 0))
        findViewById<View>(R.id.web_close_tv).setOnClickListener(SecondaryClickDispatcher(this, 0))
    }
}
