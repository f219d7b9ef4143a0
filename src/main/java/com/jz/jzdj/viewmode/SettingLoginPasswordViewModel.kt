/*
 * Submits a new login or pay password through one repository and reports each outcome as a Boolean
 * LiveData. Both methods share the submitting flag and clear it before posting true. The second
 * lambda only resets submitting, so neither result holder is ever set to false here.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.repository.SetLoginPwdRepository

class SettingLoginPasswordViewModel : BaseViewModel() {
    private val setLoginPwdRepository by lazy { SetLoginPwdRepository() }

    val submitting = MutableLiveData<Boolean>()

    val setLoginPwdResult = MutableLiveData<Boolean>()
    val setPayPwdResult = MutableLiveData<Boolean>()


    fun postSetLoginPwd(map: Map<String, Any>) {
        launch({
            submitting.value = true
            setLoginPwdRepository.postSetLoginPwd(map)
            submitting.value = false
            setLoginPwdResult.value = true

        }, {
            submitting.value = false
        })
    }

    fun postSetPayPwd(map: Map<String, Any>) {
        launch({
            submitting.value = true
            setLoginPwdRepository.postSetPayPwd(map)
            submitting.value = false
            setPayPwdResult.value = true

        }, {
            submitting.value = false
        })
    }
}
