/*
 * Exposes methods that JavaScript in a web page can call. Each call is posted to the main thread.
 * It is then forwarded to the hosting screen, but only when the stored context is the activity
 * type that call expects. Otherwise the call does nothing.
 */
package com.jz.jzdj.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.just.agentweb.AgentWeb
import com.jz.jzdj.ui.account.SandLifeWebActivity
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import logging.LogUtil

open class BaseJSInterface {
    var mHandler = Handler(Looper.getMainLooper())

    var context: Context?
    private var agent: AgentWeb?

    /**
     * js交互接口
     */
    constructor(agent: AgentWeb?, context: Context?) {
        this.context = context
        this.agent = agent
    }


    @JavascriptInterface
    fun jsCallNativePayTn(msg: String) {
        mHandler.post {
            LogUtil.log("jsCallNativePayTn  $msg")
            LogUtil.log("main Thread:" + Thread.currentThread())
            // A null context or any other activity type makes the call a no-op.
            if (context is SandLifeWebActivity) {
                (context as SandLifeWebActivity).showPwd(msg)
            }
        }
    }

    @JavascriptInterface
    fun jsCallOpenShareVideoToDY(json: String) {
        mHandler.post {
            LogUtil.log("jsCallNativePayTn  $json")
            LogUtil.log("main Thread:" + Thread.currentThread())
            if (context is PrivacyPolicyActivity) {
                (context as PrivacyPolicyActivity).openImageActivity(json)
            }
        }
    }
}
