// Stand-in for AgentWeb (com.just.agentweb): a WebView in a parent view, its settings, JS interfaces and back.
package com.just.agentweb

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class AgentWeb private constructor(activity: Activity, parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
    class AgentBuilder(private val activity: Activity) {
        private lateinit var parent: ViewGroup
        private lateinit var layoutParams: ViewGroup.LayoutParams

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): AgentBuilder {
            this.parent = parent
            this.layoutParams = layoutParams
            return this
        }

        fun createAgentWeb() = AgentWeb(activity, parent, layoutParams)
    }

    class WebCreator(val webView: WebView)
    class AgentWebSettings(val webSettings: WebSettings)
    class JsInterfaceHolder(private val webView: WebView) {
        fun addJavaObjects(objects: Map<String, Any>): JsInterfaceHolder {
            objects.forEach { (name, obj) -> webView.addJavascriptInterface(obj, name) }
            return this
        }
    }

    val webCreator = WebCreator(WebView(activity))
    val agentWebSettings = AgentWebSettings(webCreator.webView.settings)
    val jsInterfaceHolder = JsInterfaceHolder(webCreator.webView)

    init {
        agentWebSettings.webSettings.javaScriptEnabled = true
        webCreator.webView.webViewClient = WebViewClient()
        // The bare WebView goes straight into the parent here, whereas AgentWeb first wraps it in
        // a frame layout of its own that can also hold a progress indicator.
        parent.addView(webCreator.webView, layoutParams)
    }

    fun ready() = this

    fun go(url: String): AgentWeb {
        webCreator.webView.loadUrl(url)
        return this
    }

    /** Goes back in the page history; false when there is none. */
    fun back(): Boolean {
        if (!webCreator.webView.canGoBack()) return false
        webCreator.webView.goBack()
        return true
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentBuilder(activity)
    }
}
