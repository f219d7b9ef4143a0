/*
 * Exposes three security-center requests (forgotten login password, forgotten pay password and
 * sending an SMS) to observers as LiveData. Each method hands a repository call to launch along
 * with a second lambda. The two forget-password calls share one submitting flag, so an observer of
 * submitting cannot tell which request is running. They clear it before posting the bean, so the
 * loading state ends before the result arrives.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.ForgetLoginPwdBean
import com.jz.jzdj.model.repository.SecurityCenterRepository

class SecurityCenterViewModel : BaseViewModel() {

    private val securityCenterRepository by lazy { SecurityCenterRepository() }

    val submitting = MutableLiveData<Boolean>()

    val forgetLoginResutBean = MutableLiveData<ForgetLoginPwdBean>()

    val forgetPayResutBean = MutableLiveData<ForgetLoginPwdBean>()

    val sendSmsResult = MutableLiveData<Boolean>()

    fun postForgetLoginPwd(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = securityCenterRepository.postForgetLoginPwd(map)
            submitting.value = false
            forgetLoginResutBean.value = bean
        }, {
            submitting.value = false
        })
    }

    fun postForgetPayPwd(map: Map<String, Any>) {
        launch({
            submitting.value = true
            val bean = securityCenterRepository.postForgetPayPwd(map)
            submitting.value = false
            forgetPayResutBean.value = bean
        }, {
            submitting.value = false
        })
    }

    fun postSendSms(map: Map<String, Any>) {
        launch({
            securityCenterRepository.postSendSms(map)
            sendSmsResult.value = true
        }, {
            sendSmsResult.value = false
        })
    }

}
