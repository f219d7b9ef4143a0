/*
 * Sends password-change requests through a repository inside BaseViewModel's launch and publishes
 * each outcome to LiveData for a screen to observe. Each public method pairs a block lambda, which
 * makes the repository call, with an error lambda. Four of the five methods share the submitting
 * flag. Confirm and SMS calls publish true or false, while update calls publish the returned bean
 * and post nothing to their result on error.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.ModifyLoginBean
import com.jz.jzdj.model.repository.ModifyPwdRepository

class ModifyPwdViewModel :BaseViewModel(){

    /**
     * Created on first use, so the repository is only built once a request is made.
     */
    private val modifyPwdRepository by lazy { ModifyPwdRepository() }

    /**
     * Set true before a repository call and false in both block and error, so observers can show
     * progress. postSendSms never touches it.
     */
    val submitting = MutableLiveData<Boolean>()

    //发送短信验证码结果
    val sendSmsResult = MutableLiveData<Boolean>()

    //更新登录密码结果
    val updataLoginPwdResult = MutableLiveData<ModifyLoginBean>()
    //登录密码确认结果
    val updataLoginPwdConfirmResult = MutableLiveData<Boolean>()

    //更新支付密码结果
    val updataPayPwdResult = MutableLiveData<ModifyLoginBean>()

    //支付密码确认结果
    val loginPayPwdConfirmResult = MutableLiveData<Boolean>()

    /**
     * 支付密码确认
     */
    fun postLoginPayConfirm(map: Map<String, Any>) {
        // The result is set to true only after the repository call returns within block.
        launch(
            block = {
                submitting.value = true
                modifyPwdRepository.postLoginPayConfirm(map)
                submitting.value = false
                loginPayPwdConfirmResult.value = true
            },
            error = {
                submitting.value = false
                loginPayPwdConfirmResult.value = false
            })
    }
    /**
     * 登录密码确认
     */
    fun postLoginPwdConfirm(map: Map<String, Any>) {
        launch(
            block = {
                submitting.value = true
                modifyPwdRepository.postLoginPwdConfirm(map)
                submitting.value = false
                updataLoginPwdConfirmResult.value = true
            },
            error = {
                submitting.value = false
                updataLoginPwdConfirmResult.value = false
            })
    }
    /**
     * 发送短信
     */
    fun postSendSms(map: Map<String, Any>){
        // Unlike the other methods, this one leaves submitting unchanged.
        launch(
            block = {
                modifyPwdRepository.postSendSms(map)
                sendSmsResult.value = true
            },
            error = {
                sendSmsResult.value = false
            })
    }


    /**
     * 更新登录密码
     */
    fun postUpdateLoginPwd(map: Map<String, Any>){
        // On error, only submitting changes, so updataLoginPwdResult keeps its previous value.
        launch(
            block = {
                submitting.value = true
                val bean = modifyPwdRepository.postUpdateLoginPwd(map)
                submitting.value = false
                updataLoginPwdResult.value = bean
            },
            error = {
                submitting.value = false
            })
    }


    /**
     * 更新支付密码
     */
    fun postUpdatePayPwd(map: Map<String, Any>){
        // Same as postUpdateLoginPwd: on error, updataPayPwdResult keeps its previous value.
        launch(
            block = {
                submitting.value = true
                val bean = modifyPwdRepository.postUpdatePayPwd(map)
                submitting.value = false
                updataPayPwdResult.value = bean
            },
            error = {
                submitting.value = false
            })
    }
}
