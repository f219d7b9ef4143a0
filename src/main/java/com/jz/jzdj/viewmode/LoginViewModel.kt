/*
 * Wraps login-screen requests for observers: each method passes a repository call to the inherited
 * launch and posts the result to its own LiveData. The login, register and user-info calls share
 * submitting, so it reflects whichever of them changed it last.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.LoginResutBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.LoginRepository

class LoginViewModel : BaseViewModel() {

    private val loginRepository by lazy {
        LoginRepository()
    }

    /**
     * Set true before each of four repository calls and cleared after success or in the second
     * lambda, so a failure does not leave it true.
     */
    val submitting =
        MutableLiveData<Boolean>()
    val sendSmsResult = MutableLiveData<Boolean>()
    val loginSmsResult = MutableLiveData<LoginResutBean>()
    val loginPwdResult = MutableLiveData<LoginResutBean>()
    val userInfoResult = MutableLiveData<UserInfoBean>()
    val loginRegisterResult = MutableLiveData<LoginResutBean>()

    fun postSendSms(map: Map<String, Any>) {
        launch({
            loginRepository.postSendSms(map)
            sendSmsResult.value = true
        }, {
            // Only the SMS send posts a value on failure; the other result fields get nothing in
            // that case.
            sendSmsResult.value = false
        })
    }


    fun postLoginSms(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val result = loginRepository.postLoginSms(map)
            // Cleared before the result is posted, so observers of the result already see
            // submitting false.
            submitting.value = false
            loginSmsResult.value = result
        }, {
            submitting.value = false
        })
    }


    fun postLoginPwd(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val result = loginRepository.postLoginPwd(map)
            submitting.value = false
            loginPwdResult.value = result
        }, {
            submitting.value = false
        })
    }

    fun postGetUserInfo(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val result = loginRepository.postGetUserInfo(map)
            submitting.value = false
            userInfoResult.value = result
        }, {
            submitting.value = false
        })
    }

    fun postLoginRegister(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val result = loginRepository.postLoginRegister(map)
            submitting.value = false
            // Same true, call, false, post order as the other login methods.
            loginRegisterResult.value = result
        }, {
            submitting.value = false
        })
    }
}
