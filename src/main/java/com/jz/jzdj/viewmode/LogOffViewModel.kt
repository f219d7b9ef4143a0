/*
 * Drives SMS code sending and account logout for the UI. Each method runs its repository call
 * inside BaseViewModel's launch and reports success or failure as a Boolean LiveData.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.repository.LogOffRepository

class LogOffViewModel : BaseViewModel() {

    private val logOffRepository: LogOffRepository by lazy {
        LogOffRepository()
    }

    val submitting = MutableLiveData<Boolean>()
    val sendSmsResult = MutableLiveData<Boolean>()
    val logOffResult = MutableLiveData<Boolean>()
    val setPayPwdResult = MutableLiveData<Boolean>()

    //发送验证码
    fun postSendSms(
        map: Map<String, Any>
    ) {
        // sendSmsResult becomes true only after postSendSms returns, and the repository's return
        // value is not read.
        launch(block = {
            logOffRepository.postSendSms(map)
            sendSmsResult.value = true
        }, error = {
            sendSmsResult.value = false
        })
    }

    //注销接口
    fun postLogOff(
        map: Map<String, Any>
    ) {
        // submitting goes true before the request and false on both branches, so a spinner bound
        // to it clears whether logout succeeds or fails.
        launch(
            block = {
                submitting.value = true
                logOffRepository.postLogOff(map)
                submitting.value = false
                logOffResult.value = true
            },
            error = {
                submitting.value = false
                logOffResult.value = false
            }
        )
    }
}
