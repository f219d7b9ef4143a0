/*
 * Runs an account-cancellation screen where the user requests an SMS code, types it and submits
 * it. User data is read from the key-value store and requests go to LogOffViewModel, whose
 * LiveData results come back through observe() into the static companion handlers. A successful
 * SMS request starts a 59-second countdown on the send button; a failed one re-enables the button
 * at once. The submit button is enabled only while the code field has text, and a confirmed
 * cancellation clears stored values before the success screen opens.
 */
package com.jz.jzdj.ui.my

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.ui.traincode.SuccForResultActivity
import com.jz.jzdj.viewmode.LogOffViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import unnamed.ActivityHelper
import unnamed.USER_PHONE
import unnamed.USER_SHEN_HUO_ACCOUNT_BALANCE
import unnamed.USER_SHEN_HUO_ACCOUNT_IS_OPEN
import unnamed.clearMkvValue
import unnamed.dpToPx
import unnamed.getMkvStrValue
import unnamed.showToast

class LogOffActivity : BaseVmActivity<LogOffViewModel>() {
    companion object {
        @JvmStatic
        fun onSendSmsClick(activity: LogOffActivity, view: View) {
            if (getMkvStrValue(USER_SHEN_HUO_ACCOUNT_IS_OPEN) == "1" && getMkvStrValue(USER_SHEN_HUO_ACCOUNT_BALANCE).toDouble() > 0) {
                activity.showToast("申活账户余额不为0，无法申请注销")
                return
            }
            activity.sendSms()
        }

        @JvmStatic
        fun onViewClick(activity: LogOffActivity, view: View) = activity.postLogOff()

        @JvmStatic
        fun onStateChanged(activity: LogOffActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }

        @JvmStatic
        fun onResultChanged(activity: LogOffActivity, loggedOff: Boolean?) {
            // A null or false result does nothing. Stored values are cleared before the success
            // screen is started, so that screen starts without them.
            if (loggedOff == true) {
                clearMkvValue()
                ActivityHelper.finishTopStackActivity()
                val bundle = mapOf<String, Any>(
                    "title_str" to "",
                    "success_tip" to "提交成功",
                    "open_type" to 2,
                )
                ActivityHelper.startActivity(
                    SuccForResultActivity::class.java,
                    bundle
                )
            }
        }
    }

    // Counts down from 59 to 1, one tick per second
    private fun countDownCoroutines(onTick: (Int) -> Unit, onFinish: () -> Unit): Job {
        // Emits 59, 58, …, 1, waiting one second after each value, so onFinish runs about 59
        // seconds after the first tick. onCompletion also runs when lifecycleScope cancels the job
        // on destroy.
        return flow {
            for (i in 59 downTo 1) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).onEach {
            onTick(it)
        }.onCompletion {
            onFinish()
        }.flowOn(Dispatchers.Main).launchIn(lifecycleScope)
    }

    override fun layoutRes() = R.layout.activity_log_off

    override fun initView() {
        super.initView()

        showTitle("注销")

        findViewById<TextView>(R.id.logoff_send_verify_tv).setOnClickListener {
            onSendSmsClick(this, it)
        }
        findViewById<TextView>(R.id.log_off_tv).setOnClickListener {
            postLogOff()
        }

        findViewById<EditText>(R.id.logoff_verify_code_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Re-checked after every edit: an empty field disables submit, and any character
            // enables it.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.log_off_tv).isEnabled =
                    findViewById<EditText>(R.id.logoff_verify_code_et).text.length > 0
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        setUserInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun setUserInfo() {
        val phone = getMkvStrValue(USER_PHONE)
        val fixPhone = StringBuilder(phone)
        // Masks only 11-digit numbers; for example, 13812345678 becomes 138****5678 through
        // replace(3, 7, "****"). Numbers of any other length are shown unchanged.
        if (fixPhone.length == 11) {
            fixPhone.replace(3, fixPhone.length - 4, "****")
        }
        findViewById<TextView>(R.id.logoff_phone_tv).text = fixPhone


        val isOpenShenHuo = getMkvStrValue(USER_SHEN_HUO_ACCOUNT_IS_OPEN)
        // When the flag is "0", the balance line is hidden and the name row is re-centred. Its top
        // margin of 7 is raw pixels, while the bottom margin of 24 is converted from dp. The
        // balance text below is still set, even though the line is hidden.
        if (isOpenShenHuo == "0") {
            findViewById<TextView>(R.id.logoff_account_balance_tv).isVisible = false

            val actionParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            actionParams.gravity = Gravity.CENTER
            actionParams.setMargins(0, 7, 0, 24.dpToPx().toInt())
            findViewById<LinearLayout>(R.id.logoff_account_name_ll).layoutParams = actionParams

        }
        findViewById<TextView>(R.id.logoff_account_balance_tv).text = "账户余额: ${getMkvStrValue(USER_SHEN_HUO_ACCOUNT_BALANCE)}"

    }

    override fun observe() {
        super.observe()
        // The submitting state is passed through to showSubmitting unchanged, including null.
        mViewModel.submitting.observe(this) {
            onStateChanged(this, it)
        }
        mViewModel.sendSmsResult.observe(this) {
            // Inside the countdown lambda, `it` is the remaining second count, not the boolean
            // result. The button shows that count until resetSmsButton runs on completion.
            if (it) {
                showMessageWindow("短信已发送")
                countDownCoroutines({
                    findViewById<TextView>(R.id.logoff_send_verify_tv).text =
                        getString(R.string.sms_send_ok, it)
                }) {
                    resetSmsButton()
                }
            } else {
                resetSmsButton()
            }
        }
        mViewModel.logOffResult.observe(this) {
            onResultChanged(this, it)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Pads the title bar below a transparent status bar and makes the status bar icons dark.
        ImmersionBar.with(this, false).run {
            titleBar(findViewById<View>(R.id.title_activity))
            transparentStatusBar()
            statusBarDarkFont(true)
            this@LogOffActivity.showStatusBar()
            init()
        }
    }

    override fun viewModelClass() = LogOffViewModel::class.java

    private fun sendSms() {

        // The button is disabled before the request goes out, so repeated taps are ignored. It is
        // re-enabled only when sendSmsResult arrives, either after the countdown or at once on
        // failure.
        findViewById<TextView>(R.id.logoff_send_verify_tv).text = "请求中.."
        findViewById<TextView>(R.id.logoff_send_verify_tv).isSelected = false
        findViewById<TextView>(R.id.logoff_send_verify_tv).isEnabled = false

        val params = ArrayMap<String, String>()
        val phone = getMkvStrValue(USER_PHONE)
        params["phone"] = phone
        // The request carries the stored phone number and a fixed type value of 7.
        params["type"] = "7"
        mViewModel.postSendSms(params)

    }

    @SuppressLint("SetTextI18n")
    fun resetSmsButton() {
        findViewById<TextView>(R.id.logoff_send_verify_tv).text = "发送验证码"
        findViewById<TextView>(R.id.logoff_send_verify_tv).isSelected = true
        findViewById<TextView>(R.id.logoff_send_verify_tv).isEnabled = true
    }

    private fun postLogOff() {
        val params = ArrayMap<String, String>()
        // The code is sent exactly as typed. No check of length or content happens here.
        params["code"] = findViewById<EditText>(R.id.logoff_verify_code_et).text.toString()

        mViewModel.postLogOff(params)
    }


}
