/*
 * Loads the life-account H5 pages at a URL built from the stored key and exposes a JS bridge to
 * them under the name MxApp. showPwd parses the page's order and asks for the payment password
 * before posting the pay request. The pay result's redirect_url is then loaded into the same web
 * view. onResultChanged passes the submitting flag to showSubmitting.
 */
package com.jz.jzdj.ui.account

import android.os.Bundle
import android.util.ArrayMap
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.jz.jzdj.base.BaseJSInterface
import com.jz.jzdj.base.BaseWebViewActivity
import com.jz.jzdj.model.bean.H5PayBean
import com.jz.jzdj.model.bean.H5PayResultBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.PayPwdDialog
import com.jz.jzdj.viewmode.WebActivityViewModel
import unnamed.LIFE_SAND_WEB_KEY
import unnamed.getMkvStrValue

/**
 * The life-account H5 pages, opened with the kept H5 key. The page asks to pay an order through
 * jsCallNativePayTn: the payment password, then lifeSandOrderPay, then the page the server names.
 */
class SandLifeWebActivity : BaseWebViewActivity() {
    companion object {
        @JvmStatic
        fun onH5PayResultChanged(activity: SandLifeWebActivity, bean: H5PayResultBean?) {
            // A null result leaves the web view on its current page.
            if (bean != null) activity.mAgentWeb.webCreator.webView.loadUrl(bean.redirect_url)
        }

        @JvmStatic
        fun onResultChanged(activity: SandLifeWebActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    /**
     * Lazy, so the view model is created on first use in onCreate, after the activity exists.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(WebActivityViewModel::class.java) }

    /**
     * The key is read each time the URL is built; an empty key still produces a URL, with nothing
     * after use_key=.
     */
    override fun getWebUrl() = "https://life.example/h5/index.html?use_key=" + getMkvStrValue(LIFE_SAND_WEB_KEY)

    override fun getWebTitle() = "申活生活"

    /**
     * The bridge is given the agent web and this activity.
     */
    override fun getJsMapObject(): MutableMap<String, Any> = ArrayMap<String, Any>().apply { put("MxApp", BaseJSInterface(mAgentWeb, this@SandLifeWebActivity)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.lifeSandOrderPayResult.observe(this, ActivityDispatchObserver(this, 5))
        viewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 6))
    }

    /** The page's order (H5PayBean as JSON): asks for the payment password, then pays it. */
    fun showPwd(message: String) {
        // Gson maps the message's fields by name onto H5PayBean; orderId and orderMoney are passed
        // on as they arrive.
        val order = Gson().fromJson(message, H5PayBean::class.java)
        (BaseDialogFragment.newInstance(PayPwdDialog::class.java, Bundle()) as PayPwdDialog?)?.run {
            setOnPwdListener(object : PayPwdDialog.OnPwdListener {
                // The typed password goes straight into the pay request, together with the order's
                // id and amount.
                override fun onPwd(pwd: String) = viewModel.lifeSandOrderPay(mapOf("order_id" to order.orderId, "order_money" to order.orderMoney, "pay_pwd" to pwd))
            })
            show(supportFragmentManager, "pay_pwd_dialog")
        }
    }
}
