/*
 * Runs three profile requests through MyInformationRepository (fetching user info, logging out and
 * certifying the user) and reports each on its own LiveData. All three share submitting: logout
 * and certification set it true before calling the repository. Every method sets it false after
 * the call and in the second block passed to launch, while fetching info never sets it true
 * itself.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.MyInformationRepository

class MyInformationViewModel : BaseViewModel() {
    private val myInformationRepository: MyInformationRepository by lazy {
        MyInformationRepository()
    }
    val submitting: MutableLiveData<Boolean> = MutableLiveData()
    val userCertificationResult: MutableLiveData<Boolean> = MutableLiveData()
    val logOutResult: MutableLiveData<Boolean> = MutableLiveData()
    val userInfoResult: MutableLiveData<UserInfoBean> = MutableLiveData()

    /**
     * 获取我的信息
     */
    fun postGetUserInfo(map: Map<String, Any?>) {
        launch({
            val bean = myInformationRepository.postGetUserInfo(map)
            // submitting is cleared before userInfoResult is set, so observers reacting to the new
            // bean already see the loading flag off.
            submitting.value = false
            userInfoResult.value = bean
        }, {
            submitting.value = false
        })
    }

    /**
     * 退出登录
     */
    fun postLogOut(map: Map<String, Any?>) {
        launch({
            submitting.value = true
            myInformationRepository.postLogOut(map)
            submitting.value = false
            logOutResult.value = true
        }, {
            submitting.value = false
        })
    }

    /**
     * 用户认证
     */
    fun postUserCertification(map: Map<String, Any?>) {
        launch({
            submitting.value = true
            myInformationRepository.postUserCertification(map)
            submitting.value = false
            userCertificationResult.value = true
        }, {
            submitting.value = false
        })
    }
}
