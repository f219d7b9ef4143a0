/*
 * Binds a life card by the number typed into the field, and offers a scan view that asks for the
 * camera permission before opening ScanCodeActivity. The bind answer's bind_amount is written into
 * the result text. onResultChanged passes the submitting flag to showSubmitting.
 */
package com.jz.jzdj.ui.cardbind

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.account.ConsumerCallbackRouter
import com.jz.jzdj.ui.scancode.ScanCodeActivity
import com.jz.jzdj.viewmode.BindCardRechargeViewModel
import permission.PermissionRequest
import permission.PermissionResult
import unnamed.ActivityHelper

/**
 * Binds a life card to the account by its number (typed, or scanned with the camera).
 */
class BindCardRechargeActivity : BaseVmActivity<BindCardRechargeViewModel>() {
    companion object {
        /** Bind: the card number is needed. */
        @JvmStatic
        fun onViewClick(activity: BindCardRechargeActivity, view: View) {
            val cardNo = activity.findViewById<EditText>(R.id.bind_card_no_et).text.toString()
            // An empty number stops here with a message, and nothing is posted.
            if (cardNo.isEmpty()) return activity.showMessageWindow("请输入卡号")
            activity.mViewModel.postBindLifeCard(mapOf("card_no" to cardNo))
        }

        /** Scan: needs the camera. */
        @JvmStatic
        fun onSecondaryViewClick(activity: BindCardRechargeActivity, view: View) {
            // The permission request answers asynchronously; the scanner opens only after a
            // granted result arrives.
            PermissionRequest(activity).request(Manifest.permission.CAMERA).subscribe(ConsumerCallbackRouter(activity, 1))
        }

        @JvmStatic
        fun onPermissionResult(activity: BindCardRechargeActivity, result: PermissionResult) {
            // On refusal no scan page opens, so the number has to be typed.
            if (result.granted) ActivityHelper.startActivity(ScanCodeActivity::class.java)
            else activity.showMessageWindow("拒绝相机权限不能使用该功能")
        }

        @JvmStatic
        fun onResultChanged(activity: BindCardRechargeActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    override fun layoutRes() = R.layout.activity_bind_card_recharge

    override fun viewModelClass() = BindCardRechargeViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("绑卡充值")
        findViewById<View>(R.id.bind_card_submit_tv).setOnClickListener(ViewClickDispatcher(this, 6))
        findViewById<View>(R.id.bind_card_scan_tv).setOnClickListener(SecondaryClickDispatcher(this, 3))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, SecondaryActivityDispatchObserver(this, 8))
        mViewModel.cardBindResult.observe(this) {
            // Written only when a bind result is delivered; the typed number stays in its field.
            findViewById<TextView>(R.id.bind_card_result_tv).text = "绑定成功，卡内金额${it.bind_amount}元"
        }
    }
}
