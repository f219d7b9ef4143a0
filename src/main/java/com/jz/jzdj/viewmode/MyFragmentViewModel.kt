/*
 * Fetches the user's profile through a lazily created HomeFragmentRepository and publishes the
 * returned bean on userInfoResult for the screen to observe.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.HomeFragmentRepository

class MyFragmentViewModel:BaseViewModel() {
    private val homeFragmentRepository: HomeFragmentRepository by lazy { HomeFragmentRepository() }
    val userInfoResult: MutableLiveData<UserInfoBean> = MutableLiveData()

    /**
     * 获取我的信息
     */
    fun postGetUserInfo(map: Map<String, Any?>){
        // The second block given to launch is empty, so this method keeps no loading flag to
        // reset, unlike MyInformationViewModel.
        launch({
            val bean = homeFragmentRepository.postGetUserInfo(map)
            userInfoResult.value = bean
        }, {})
    }
}
