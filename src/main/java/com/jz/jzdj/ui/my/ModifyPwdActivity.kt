/*
 * Runs the first step of changing the login or payment password. The user proves identity with the
 * old password or an SMS code sent to the stored phone. pwdType from the intent picks the title,
 * the SMS type string, the update call and whether the old-password field uses the secure
 * keyboard. Whichever update result delivers a ModifyLoginBean, its token and pwdType are passed
 * to ModifyPwdStepTwoActivity, and this screen closes.
 */
package com.jz.jzdj.ui.my

import android.view.View
import android.widget.EditText
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.bean.ModifyLoginBean
import com.jz.jzdj.ui.ActivityClickListener
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.ModifyPwdViewModel
import unnamed.ActivityHelper
import unnamed.USER_PHONE
import unnamed.getMkvStrValue

/**
 * First step of a password change (extra pwdType: 0 login, 1 payment): the old password or an SMS
 * code; the server answers a ticket that ModifyPwdStepTwoActivity sets the new password with.
 */
class ModifyPwdActivity : BaseVmActivity<ModifyPwdViewModel>() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: ModifyPwdActivity, view: View) {
            // Both fields go into one map whichever proof the user chose. The unused one is sent
            // as an empty string.
            val params = mapOf(
                "old_password" to activity.findViewById<EditText>(R.id.modify_old_pwd_et).text.toString(),
                "code" to activity.findViewById<EditText>(R.id.modify_code_et).text.toString()
            )
            // Type 1 calls postUpdatePayPwd. Any other value, including the default 0, calls
            // postUpdateLoginPwd.
            if (activity.pwdType == 1) activity.mViewModel.postUpdatePayPwd(params) else activity.mViewModel.postUpdateLoginPwd(params)
        }

        @JvmStatic
        fun onSecondaryViewClick(activity: ModifyPwdActivity, view: View) {
            // Unlike the forgot-password screen, the phone here comes from the stored USER_PHONE
            // value, not from a field. The type string is "5" for payment and "4" otherwise.
            activity.mViewModel.postSendSms(mapOf("phone" to getMkvStrValue(USER_PHONE), "type" to if (activity.pwdType == 1) "5" else "4"))
        }

        @JvmStatic
        fun onResultChanged(activity: ModifyPwdActivity, sent: Boolean?) {
            // Only true shows the notice. Null or false are ignored.
            if (sent == true) activity.showMessageWindow("短信已发送")
        }

        @JvmStatic
        fun onModifyStateChanged(activity: ModifyPwdActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onModifyLoginChanged(activity: ModifyPwdActivity, bean: ModifyLoginBean?) {
            // A null bean is ignored, so no step-two screen opens without a token.
            if (bean == null) return
            // ModifyPwdStepTwoActivity reads both "pwdType" and "token" back from its intent, so
            // these keys must match.
            ActivityHelper.startActivity(ModifyPwdStepTwoActivity::class.java, mapOf("pwdType" to activity.pwdType, "token" to bean.token))
            activity.finish()
        }

        @JvmStatic
        fun onModifyResult(activity: ModifyPwdActivity, bean: ModifyLoginBean?) = onModifyLoginChanged(activity, bean)
    }

    // 0 登录密码, 1 支付密码
    private val pwdType by lazy { intent.getIntExtra("pwdType", 0) }

    override fun layoutRes() = R.layout.activity_modify_pwd

    override fun viewModelClass() = ModifyPwdViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle(if (pwdType == 1) "修改支付密码" else "修改登录密码")
        val oldPasswordEt = findViewById<EditText>(R.id.modify_old_pwd_et)
        // Only the payment password (type 1) passes true to attachSafeKeyboard.
        attachSafeKeyboard(oldPasswordEt, pwdType == 1)
        findViewById<View>(R.id.modify_send_code_tv).setOnClickListener(SecondaryClickDispatcher(this, 10))
        findViewById<View>(R.id.modify_next_tv).setOnClickListener(ActivityClickListener(this, 7))
    }

    override fun observe() {
        super.observe()
        // The submitting flag and the payment result use ModifyPwdObserver with 0 and 1. The SMS
        // and login results use the generic dispatchers with 12.
        mViewModel.submitting.observe(this, ModifyPwdObserver(this, 0))
        mViewModel.sendSmsResult.observe(this, ActivityDispatchObserver(this, 12))
        mViewModel.updataLoginPwdResult.observe(this, TertiaryActivityDispatchObserver(this, 12))
        mViewModel.updataPayPwdResult.observe(this, ModifyPwdObserver(this, 1))
    }
}
