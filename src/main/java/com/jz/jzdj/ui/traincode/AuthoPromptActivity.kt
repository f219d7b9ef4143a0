/*
 * Registers the user with the ride-code platform after they agree on this prompt. The agree tap
 * builds a JSON payload from stored user values and asks the server to encrypt it. When the
 * decrypted registration answer arrives, its access token is stored and used to fetch the platform
 * user id. That id and token are then sent to the server to mark the code open. AES results other
 * than the decrypted answer, and the register result, are handed to OpenTrainCodeActivity's
 * handlers. The registration, register-result and user-id steps stop with a message window when
 * their code is not "0000".
 */
package com.jz.jzdj.ui.traincode

import android.view.View
import com.google.gson.Gson
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.model.bean.BusAesBean
import com.jz.jzdj.model.bean.BusRegisterAesBean
import com.jz.jzdj.model.bean.BusRegisterBean
import com.jz.jzdj.model.bean.BusUserIdBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import unnamed.ActivityHelper
import unnamed.getMkvStrValue
import unnamed.putMkvStrValue

/**
 * Asks the user to let the ride-code platform have their name, phone and ID number, then registers them there:
 * encrypt, register, decrypt, user id, and the opened state kept by the server.
 */
class AuthoPromptActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    companion object {
        /** Back, or the agreement, which sends the registration data to be encrypted for the platform. */
        @JvmStatic
        fun onViewClick(activity: AuthoPromptActivity, view: View) {
            // Back finishes at once. Any other view with this listener is treated as the
            // agreement.
            if (view.id == R.id.iv_back) return activity.finish()
            // The token field is the current time in milliseconds. The user fields come from
            // stored values under string keys.
            val data = mapOf("version" to "1.0", "token" to "${System.currentTimeMillis()}", "reqOrgCode" to "jiuyou",
                "userName" to getMkvStrValue("USER_NAME"), "mobile" to getMkvStrValue("USER_PHONE"), "idNo" to getMkvStrValue("USER_CARD_NO"),
                "txnUserId" to getMkvStrValue("USER_UID"), "responseType" to "", "scope" to "", "state" to "jiuyouAnd", "localAppType" to "0000")
            // The payload is serialized to JSON and sent with the stored ACCESS_TOKEN under type
            // encrypt and sign register.
            activity.mViewModel.postGetAesData(mapOf("Token" to getMkvStrValue("ACCESS_TOKEN"), "type" to "encrypt",
                "string" to Gson().toJson(data), "sign" to "register"))
        }

        /** The encrypted registration data goes to the platform; its decrypted answer asks for the user id. */
        @JvmStatic
        fun onBusAesChanged(activity: AuthoPromptActivity, bean: BusAesBean) {
            // The decrypted answer is recognised by identity with the current
            // busRegisterAesDecryptResult value. Any other BusAesBean goes to
            // OpenTrainCodeActivity.onAesResult instead.
            if (bean !== activity.mViewModel.busRegisterAesDecryptResult.value) return OpenTrainCodeActivity.onAesResult(activity, bean)
            // bean.string holds the decrypted JSON, which is parsed into BusRegisterBean.
            val registered = Gson().fromJson(bean.string, BusRegisterBean::class.java)
            // Any respCode other than "0000" shows respMsg and stops, so no token is stored and no
            // user id is requested.
            if (registered.respCode != "0000") return activity.showMessageWindow(registered.respMsg)
            // Stored because onUserIdResult later reads it back from BUS_ACCESS_TOKEN.
            putMkvStrValue("BUS_ACCESS_TOKEN", registered.accessToken)
            activity.mViewModel.postGetBusUserId(mutableMapOf("accessToken" to registered.accessToken))
        }

        @JvmStatic
        fun onRegisterAesResult(activity: AuthoPromptActivity, bean: BusRegisterAesBean) {
            // Only "0000" passes the bean on. Any other code shows return_msg.
            if (bean.return_code != "0000") return activity.showMessageWindow(bean.return_msg)
            OpenTrainCodeActivity.onBusRegisterAesChanged(activity, bean)
        }

        /** The platform's user id and token are kept by the server, which marks the ride code open. */
        @JvmStatic
        fun onUserIdResult(activity: AuthoPromptActivity, viewModel: OpenTrainCodeViewModel, bean: BusUserIdBean) {
            if (bean.return_code != "0000") return activity.showMessageWindow(bean.return_msg)
            // BUS_USER_ID is kept locally as well as sent to the server.
            putMkvStrValue("BUS_USER_ID", bean.userId)
            // The access token is read back from the store, so onBusAesChanged must have stored it
            // before this runs.
            viewModel.postUpdateTrainCodeState(mapOf("open" to "1", "user_id" to bean.userId, "access_token" to getMkvStrValue("BUS_ACCESS_TOKEN")))
        }

        @JvmStatic
        fun onResultChanged(activity: AuthoPromptActivity, opened: Boolean?) {
            // A true result finishes the other activities and opens SuccessResultActivity with
            // uiType 0. Null or false do nothing.
            if (opened == true) ActivityHelper.startActivityFinishOther(SuccessResultActivity::class.java, mapOf("uiType" to 0))
        }

        @JvmStatic
        fun onStateChanged(activity: AuthoPromptActivity, submitting: Boolean?) = OpenTrainCodeActivity.onStateChanged(activity, submitting)
    }

    override fun layoutRes() = R.layout.activity_autho_prompt

    override fun viewModelClass() = OpenTrainCodeViewModel::class.java

    override fun initView() {
        showTitle("授权提示")
        findViewById<View>(R.id.iv_back).setOnClickListener(ViewClickDispatcher(this, 16))
        // Back and agree get dispatchers with the same code 16, so telling them apart falls to the
        // view id.
        findViewById<View>(R.id.autho_prompt_agree_tv).setOnClickListener(ViewClickDispatcher(this, 16))
    }

    override fun observe() {
        super.observe()
        mViewModel.submitting.observe(this, AuthoPromptObserver(this, 1))
        // Both AES results use the same dispatcher type and code 13. onBusAesChanged separates the
        // decrypted answer by comparing with busRegisterAesDecryptResult.value.
        mViewModel.busRegisterAesResult.observe(this, TertiaryActivityDispatchObserver(this, 13))
        mViewModel.busCodeRegsterResult.observe(this, AuthoPromptObserver(this, 0))
        mViewModel.busRegisterAesDecryptResult.observe(this, TertiaryActivityDispatchObserver(this, 13))
        // TrainCodeRouteObserver also receives the view model, matching onUserIdResult's
        // parameters.
        mViewModel.busUserIdResult.observe(this, TrainCodeRouteObserver(this, mViewModel, 0))
        mViewModel.upTCStateResult.observe(this, ActivityDispatchObserver(this, 14))
    }
}
