/*
 * Fetches app config and user info through a repository and publishes each result to its own
 * LiveData for observers; it also initializes the bus code platform from a string map and posts
 * the parsed reply. Every request runs inside BaseViewModel's launch, and the config and user-info
 * calls pass empty error handlers, so a failed request leaves that LiveData unchanged.
 */
package com.jz.jzdj.viewmode

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import buscode.BusCodePlatform
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.AppConfigBean
import com.jz.jzdj.model.bean.BusCodeInit
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.model.repository.MainActivityRepository
import com.jz.jzdj.model.repository.fromJson
import logging.LogUtil

class MainActivityViewModel : BaseViewModel() {
    //懒加载使用
    private val mainActivityRepository: MainActivityRepository by lazy {
        // Built on first access, so no repository exists until a request runs.
        MainActivityRepository()
    }
    val userInfoResult = MutableLiveData<UserInfoBean?>()
    val busSDKinitResult = MutableLiveData<BusCodeInit?>()
    val appConfigResult = MutableLiveData<AppConfigBean?>()


    fun postGetAppConfig(map: Map<String, Any>) {
        launch(
            block = {
                val resultBean: AppConfigBean = mainActivityRepository.postGetAppConfig(map)
                LogUtil.log("app配置 $resultBean")
                appConfigResult.value = resultBean
            },
            error = {
            }
        )
    }

    fun postGetUserInfo(map: Map<String, Any>) {
        launch(
            block = {
                val resultBean: UserInfoBean = mainActivityRepository.postGetUserInfo(map)
                userInfoResult.value = resultBean
            },
            error = {
            }
        )
    }

    fun postInitBusCode(mContext: Activity, map: Map<String, String>) {
        // BusCodePlatform.init returns a string that fromJson turns into BusCodeInit; unlike the
        // other calls, no error block is passed.
        launch({ busSDKinitResult.value = BusCodePlatform.init(map).fromJson() })
    }

}
