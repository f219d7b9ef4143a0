/*
 * Runs the screen for turning on the ride code. The user must tick the service agreement, and then
 * stored profile values decide whether the flow moves on, asks for identity verification or asks
 * for a payment password. Companion handlers take the activity explicitly, and the bus
 * registration data passes through them in order. A JSON map is sent for encryption, the encrypted
 * string is posted as encdata, and the returned encdata is sent back for decryption. A decrypted
 * respCode of "0000" sets isBusRegister, which onResultChanged reads before it opens the success
 * screen.
 */
package com.jz.jzdj.ui.traincode

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.App
import com.jz.jzdj.R.id
import com.jz.jzdj.base.BaseActivity
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.CallbackDispatcher
import com.jz.jzdj.base.ViewClickDispatcher
import com.jz.jzdj.constants.URL_BUY_BUS_SERVICE_AGREEMENT
import com.jz.jzdj.model.bean.BusAesBean
import com.jz.jzdj.model.bean.BusRegisterAesBean
import com.jz.jzdj.model.bean.BusRegisterBean
import com.jz.jzdj.model.store.UserInfoStore
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.ui.login.PrivacyPolicyActivity
import com.jz.jzdj.ui.login.SettingLoginPasswordActivity
import com.jz.jzdj.ui.my.MyInformationActivity
import com.jz.jzdj.util.SystemUtil
import com.jz.jzdj.view.dialog.BaseDialogFragment
import com.jz.jzdj.view.dialog.BusAuthorizationDialog
import com.jz.jzdj.view.dialog.TipsDialog
import com.jz.jzdj.viewmode.OpenTrainCodeViewModel
import com.jz.yldj.R
import logging.LogUtil
import permission.PermissionRequest
import permission.PermissionResult
import unnamed.ActivityHelper
import unnamed.getMkvStrValue
import unnamed.showToast

class OpenTrainCodeActivity : BaseVmActivity<OpenTrainCodeViewModel>() {
    //是否同意协议 默认不同意
    private var checkAgreement = false

    override fun layoutRes(): Int {
        return R.layout.activity_open_train_code
    }

    override fun viewModelClass(): Class<OpenTrainCodeViewModel> {
        return OpenTrainCodeViewModel::class.java
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Pads the title view by the status bar height and makes the bar transparent with dark
        // icons; bar.init() applies these settings, so it has to stay last.
        val bar = ImmersionBar.with(this, false)
        bar.titleBar(findViewById<View>(id.title_activity))
        bar.transparentStatusBar()
        bar.statusBarDarkFont(true)
        showStatusBar()
        bar.init()
    }

    override fun initView() {
        showTitle("开启乘车码")
        findViewById<Toolbar>(id.tool_bar).setNavigationIcon(R.mipmap.back_left)
        // The next button and the two agreement views get listeners built with numeric codes; the
        // check icon and the agreement text share code 17, and onViewClick tells them apart by
        // view id.
        findViewById<TextView>(id.open_train_code_next_tv).setOnClickListener(ActivityClickListener(this, 11))
        findViewById<ImageView>(id.open_train_check).setOnClickListener(ViewClickDispatcher(this, 17))
        findViewById<TextView>(id.open_train_agreement_tv).setOnClickListener(ViewClickDispatcher(this, 17))
    }

    companion object {
        @JvmStatic
        fun onNextClick(activity: OpenTrainCodeActivity, view: View) = with(activity) {
            // Checks run in order and stop at the first one that fails. An unticked agreement
            // shows a toast, an empty USER_CARD_NO opens the verification dialog with type 0, and
            // a USER_SHEN_HUO_SET_PAY_PWD value other than "1" asks for a payment password;
            // AuthoPromptActivity opens only when all three pass. For example, if the box is
            // ticked and a card number is stored but the flag is "0", the flow ends at the
            // password dialog.
            if(!checkAgreement){
                showToast("请勾选协议")
            }else{
                if(getMkvStrValue("USER_CARD_NO").isEmpty()){
                    showCertificationDialog("您好，开通申活码需要您先完成实名认证","我已知悉，前往【实名认证】",0)
                }else{
                    if(getMkvStrValue("USER_SHEN_HUO_SET_PAY_PWD") != "1"){
                        // Confirming opens MyInformationActivity, the same page the verification
                        // dialog leads to.
                        showConfirmDialog("提示",
                            "请先设置支付密码",
                            "取消",
                            "确定", confirmListener = {
                                ActivityHelper.startActivity(MyInformationActivity::class.java)
                            })
                    } else {
                        ActivityHelper.startActivity(AuthoPromptActivity::class.java)
                    }
                }
            }
        }
        @JvmStatic
        fun onViewClick(activity: OpenTrainCodeActivity, view: View) = with(activity) {
            // The agreement text only opens the policy page and returns early, so tapping it never
            // changes the tick state.
            if (view.id == id.open_train_agreement_tv) return@with PrivacyPolicyActivity.goPage("乘车码服务协议", URL_BUY_BUS_SERVICE_AGREEMENT)
            // Any other view toggles the flag and swaps the icon together, which keeps the two in
            // step.
            if(checkAgreement){
                checkAgreement = false
                findViewById<ImageView>(id.open_train_check).setImageResource(R.mipmap.check_no)
            }else{
                checkAgreement = true
                findViewById<ImageView>(id.open_train_check).setImageResource(R.mipmap.check_have)
            }
        }

        /**
         * Passes the submitting value, which may be null, straight to showSubmitting.
         */
        @JvmStatic
        fun onStateChanged(activity: BaseActivity, submitting: Boolean?) = activity.showSubmitting(submitting)

        /**
         * The updated value is not read; the success page opens only if the decrypt observer has
         * already set isBusRegister to 1, and otherwise nothing happens.
         */
        @JvmStatic
        fun onResultChanged(activity: OpenTrainCodeActivity, updated: Boolean?) {
            if (activity.isBusRegister == 1) {
                ActivityHelper.startActivityFinishOther(SuccessResultActivity::class.java,
                    mapOf("uiType" to 0))
            }
        }

        /**
         * Wraps the encrypted string from BusAesBean as the single encdata field of the
         * registration request.
         */
        @JvmStatic
        fun onAesResult(activity: BaseVmActivity<OpenTrainCodeViewModel>, bean: BusAesBean) {
            val params = ArrayMap<String, String>()
            params["encdata"] = bean.string

            activity.mViewModel.postBusRegister(params)
        }

        /**
         * Sends the encdata returned by registration back for decryption with the same Token and
         * sign "register", with type switched to "decrypt", mirroring the encrypt request built in
         * busCodeRegister.
         */
        @JvmStatic
        fun onBusRegisterAesChanged(activity: BaseVmActivity<OpenTrainCodeViewModel>, bean: BusRegisterAesBean) {
            val params = ArrayMap<String, String>()
            params["Token"] = getMkvStrValue("ACCESS_TOKEN")
            params["type"] = "decrypt"
            params["string"] = bean.encdata
            params["sign"] = "register"

            activity.mViewModel.postGetAesDecryptData(params)
        }

        /**
         * Has three outcomes. If granted, it logs in to the bus service with the stored
         * BUS_ACCESS_TOKEN, BUS_USER_ID and USER_UID. If permanently denied, it only shows a
         * toast. Otherwise a dialog offers to open the app's settings page.
         */
        @JvmStatic
        fun onAccept(activity: OpenTrainCodeActivity, result: PermissionResult) = with(activity) {
            if (result.granted) {
                val map = ArrayMap<String, String>()
                map["token"] = getMkvStrValue("BUS_ACCESS_TOKEN")
                map["userId"] = getMkvStrValue("BUS_USER_ID")
                map["appUserId"] = getMkvStrValue("USER_UID")
                mViewModel.postLoginBus(this, map)
            } else {
                if (result.permanentlyDenied) {
                    App.instance.showToast("拒绝权限不能使用相应功能")
                } else {
                    showConfirmDialog("开启相关权限", "取消", "确认", {}, {
                        SystemUtil.openAppDetailsInSetting(this)
                    })
                }
            }
        }
    }

    override fun observe() {
        super.observe()
        // Each LiveData is bound with this activity as lifecycle owner, so its callbacks follow
        // the activity's lifecycle.
        mViewModel.run {
            submitting.observe(this@OpenTrainCodeActivity, OpenTrainCodeObserver(this@OpenTrainCodeActivity, 0))

            // Each user info result goes to UserInfoStore.saveUserInfoMkv; nothing on screen
            // changes here.
            userInfoResult.observe(this@OpenTrainCodeActivity) {
                UserInfoStore.saveUserInfoMkv(it)
            }

            upTCStateResult.observe(this@OpenTrainCodeActivity, SecondaryActivityDispatchObserver(this@OpenTrainCodeActivity, 13))
            busRegisterAesResult.observe(this@OpenTrainCodeActivity, OpenTrainCodeObserver(this@OpenTrainCodeActivity, 1))
            busCodeRegsterResult.observe(this@OpenTrainCodeActivity, TertiaryActivityDispatchObserver(this@OpenTrainCodeActivity, 14))

            busRegisterAesDecryptResult.observe(this@OpenTrainCodeActivity) {
                // The decrypted payload is JSON text parsed into BusRegisterBean; only respCode
                // "0000" sets isBusRegister, and nothing in this class resets it to 0.
                val bean = Gson().fromJson(it.string, BusRegisterBean::class.java)
                if (bean.respCode == "0000") isBusRegister = 1
            }
        }

    }

    /**
     * Stays 0 until a decrypted registration reply carries respCode "0000"; onResultChanged acts
     * only when it is 1.
     */
    private var isBusRegister = 0
    /**
     * Builds the registration fields as a string map, serialises it to JSON with Gson and sends
     * that JSON for encryption rather than straight to registration.
     */
    private fun busCodeRegister() {
        val map = ArrayMap<String, String>()
        map["version"] = "1.0"
        // The current time in milliseconds as text, so this value differs on every call.
        map["token"] =
            "${System.currentTimeMillis()}"
        map["reqOrgCode"] = "jiuyou"
        map["userName"] = getMkvStrValue("USER_NAME")
        map["mobile"] = getMkvStrValue("USER_PHONE")
        map["idNo"] = getMkvStrValue("USER_CARD_NO")
        map["txnUserId"] = getMkvStrValue("USER_UID")
        map["responseType"] = ""
        map["scope"] = ""
        map["state"] = "jiuyouAnd"
        map["localAppType"] = "0000"
        val bean = Gson().toJson(map)
        LogUtil.log("zhuce " + " " + bean)
        val params = ArrayMap<String, String>()
        // Token here is the app ACCESS_TOKEN, which is separate from the token field inside the
        // encrypted JSON.
        params["Token"] = getMkvStrValue("ACCESS_TOKEN")
        params["type"] = "encrypt"
        params["string"] = bean
        params["sign"] = "register"

        mViewModel.postGetAesData(params)
    }


    private fun loginBus() {
        // Asks for READ_PHONE_STATE; the result goes to the callback object built with code 1.
        PermissionRequest(this).permission(android.Manifest.permission.READ_PHONE_STATE).callback(CallbackDispatcher(this, 1))
    }

    private fun showAuthe() {
        // Both dialog flags are passed as false.
        val bundle = Bundle().apply {
            putBoolean("dialog_back", false)
            putBoolean("dialog_cancelable_touch_out_side", false)
        }
        val dialog = BaseDialogFragment.newInstance(
            BusAuthorizationDialog::class.java,
            bundle,
        ) as BusAuthorizationDialog?

        dialog?.show(
            supportFragmentManager,
            "authe_dialog"
        )


        // The listener is attached after show and ignores btnType, so any button starts
        // busCodeRegister.
        dialog?.setOnClickBtnListener(object : BusAuthorizationDialog.OnClickBtnListener {
            override fun onClick(btnType: Int) {
                busCodeRegister()
            }
        })
    }

    /**
     * type decides where the confirm button leads. 0 opens MyInformationActivity, and any other
     * value opens SettingLoginPasswordActivity with uiOfSetPwdType 1. The only call here passes 0.
     */
    private fun showCertificationDialog(contentTips: String, tips: String, type:Int) {
        val bundle = Bundle().apply {
            putBoolean("dialog_back", false)
            putBoolean("dialog_cancelable_touch_out_side", false)
        }
        // The cast is nullable, so a null from newInstance skips the text, show and listener calls
        // alike.
        val dialog = BaseDialogFragment.newInstance(
            TipsDialog::class.java, bundle,
        ) as TipsDialog?
        dialog?.setText(contentTips,tips)
        dialog?.show(this.supportFragmentManager, TipsDialog::class.java.name)
        dialog?.setOnGoAuthenLister(object : TipsDialog.IGoAuthenListener {
            override fun onClickAuthen() {
                if(type == 0){
                    ActivityHelper.startActivity(MyInformationActivity::class.java)
                }else{
                    ActivityHelper.startActivity(SettingLoginPasswordActivity::class.java,
                        mapOf("uiOfSetPwdType" to 1))
                }
            }

        })
    }

}
