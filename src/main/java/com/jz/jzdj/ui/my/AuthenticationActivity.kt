/*
 * Lets the user submit a name and ID card number for real-name certification. initView asks the
 * view model for the current user info. The companion handlers react to the view model's results:
 * stored info fills both fields, a true certification result confirms and closes the screen, and
 * the submitting flag drives the progress display. The handlers take the activity as an argument
 * and work on it, not on an instance of their own.
 */
package com.jz.jzdj.ui.my

import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseVmActivity
import com.jz.jzdj.base.SecondaryClickDispatcher
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.ui.ActivityDispatchObserver
import com.jz.jzdj.ui.SecondaryActivityDispatchObserver
import com.jz.jzdj.ui.TertiaryActivityDispatchObserver
import com.jz.jzdj.viewmode.MyInformationViewModel
import unnamed.UPDATE_USER_INFO
import unnamed.channel
import unnamed.showToast

/**
 * Real-name certification: the name and the ID card number.
 */
class AuthenticationActivity : BaseVmActivity<MyInformationViewModel>() {
    companion object {
        @JvmStatic
        fun onSecondaryViewClick(activity: AuthenticationActivity, view: View) {
            // Both fields are read at tap time and sent as raw text. Nothing is checked here, so
            // an empty field goes out as an empty string.
            activity.mViewModel.postUserCertification(mapOf(
                "name" to activity.findViewById<EditText>(R.id.auth_name_et).text.toString(),
                "card_no" to activity.findViewById<EditText>(R.id.auth_card_no_et).text.toString()
            ))
        }

        @JvmStatic
        fun onUserInfoChanged(activity: AuthenticationActivity, bean: UserInfoBean?) {
            // A null bean leaves the fields as they are, so a failed fetch does not wipe what the
            // user has typed.
            if (bean == null) return
            activity.findViewById<EditText>(R.id.auth_name_et).setText(bean.name)
            activity.findViewById<EditText>(R.id.auth_card_no_et).setText(bean.card_no)
        }

        @JvmStatic
        fun onResultChanged(activity: AuthenticationActivity, result: Boolean?) {
            // Null and false both stop here, so only a definite success shows the toast and closes
            // the page.
            if (result != true) return
            activity.showToast("实名认证成功")
            // Sets the UPDATE_USER_INFO channel before finishing, so code that watches it can
            // reload the user data once certification has passed.
            channel(UPDATE_USER_INFO).value = true
            activity.finish()
        }

        @JvmStatic
        fun onStateChanged(activity: AuthenticationActivity, submitting: Boolean?) {
            activity.showSubmitting(submitting)
        }
    }

    override fun layoutRes() = R.layout.activity_authentication

    override fun viewModelClass() = MyInformationViewModel::class.java

    override fun initView() {
        super.initView()
        showTitle("实名认证")
        findViewById<View>(R.id.auth_submit_tv).setOnClickListener(SecondaryClickDispatcher(this, 8))
        // Fetches with an empty parameter map. The answer arrives through userInfoResult.
        mViewModel.postGetUserInfo(ArrayMap())
    }

    override fun observe() {
        super.observe()
        // Each of the three observers is bound to this activity with the number 10. They differ
        // only in the dispatcher type.
        mViewModel.userInfoResult.observe(this, SecondaryActivityDispatchObserver(this, 10))
        mViewModel.userCertificationResult.observe(this, ActivityDispatchObserver(this, 10))
        mViewModel.submitting.observe(this, TertiaryActivityDispatchObserver(this, 10))
    }
}
