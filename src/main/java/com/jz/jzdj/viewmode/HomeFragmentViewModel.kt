/*
 * Exposes home-screen data to the UI through LiveData. Each public method hands its request map to
 * BaseViewModel's launch, calls a lazily created repository or the bus login, and writes the
 * outcome into a LiveData field. Both repositories are built only on first use, so a screen that
 * never fetches never creates them.
 */
package com.jz.jzdj.viewmode

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import buscode.BusCodePlatform
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.HomeIndexBean
import com.jz.jzdj.model.bean.SandLifeH5KeyBean
import com.jz.jzdj.model.repository.AccountShenLifeRepository
import com.jz.jzdj.model.repository.HomeFragmentRepository
import logging.LogUtil

class HomeFragmentViewModel : BaseViewModel() {

    private val homeFragmentRepository: HomeFragmentRepository by lazy {
        HomeFragmentRepository()
    }

    private val accountShenLifeRepository: AccountShenLifeRepository by lazy {
        AccountShenLifeRepository()
    }


    val submitting = MutableLiveData<Boolean>()

    //首页分类
    val homeIndexResult = MutableLiveData<HomeIndexBean>()

    //神领Token
    val lifeSandTokenResult = MutableLiveData<SandLifeH5KeyBean>()



    fun postLoginBus(
        mContext: FragmentActivity,
        map: MutableMap<String, String>
    ) {
        // Only the map reaches the login call, and no result or error branch publishes anything to
        // LiveData.
        launch({ BusCodePlatform.login(map) })
    }

    //神领生活钥匙领取
    fun getLifeSandToken(
        map: Map<String, Any>
    ) {
        // On success observers receive the repository's bean. The error branch posts null, so
        // observers must treat null as a failed fetch.
        launch(
            block = {
                lifeSandTokenResult.value = accountShenLifeRepository.getLifeSandToken(map)
            }, error = {
                lifeSandTokenResult.value = null
            })
    }


    //首页-数据列表
    fun postHomeIndex(
        map: Map<String, Any>
    ) {
        // Only the success branch updates homeIndexResult, so a failure keeps the earlier value.
        // The error branch instead sets submitting to false, which nothing else in this class
        // sets.
        launch(block = {
            val homeIndexBean = homeFragmentRepository.postHomeIndex(map)
            LogUtil.log("首页分类，吃喝 $homeIndexBean")
            homeIndexResult.value = homeIndexBean
        }, error = {
            submitting.value = false
        })
    }

}
