/*
 * Runs two card requests through BaseViewModel.launch and publishes each result as LiveData for
 * the screen to observe. Each request sets submitting to true before the call and back to false
 * after it. The second block passed to launch clears it too, so it does not stay true when the
 * first block stops early.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.CardBindBean
import com.jz.jzdj.model.bean.CardQueryBean
import com.jz.jzdj.model.repository.BindCardRechargeRepository

/**
 * Binds a life card to the account and queries a card; submitting is true while a request runs.
 */
class BindCardRechargeViewModel : BaseViewModel() {
    private val bindCardRechargeRepository by lazy { BindCardRechargeRepository() }

    val submitting = MutableLiveData<Boolean>()
    val cardBindResult = MutableLiveData<CardBindBean>()
    val cardQueryResult = MutableLiveData<CardQueryBean>()

    fun postBindLifeCard(map: Map<String, Any>) {
        launch({
            submitting.value = true
            // If this call throws, neither the assignment nor the next line runs, so resetting
            // submitting is left to the second block.
            cardBindResult.value = bindCardRechargeRepository.postBindLifeCard(map)
            submitting.value = false
        }, {
            submitting.value = false
        })
    }

    fun postLifeCardInfoQuery(map: Map<String, Any>) {
        launch({
            submitting.value = true
            cardQueryResult.value = bindCardRechargeRepository.postLifeCardInfoQuery(map)
            submitting.value = false
        }, {
            submitting.value = false
        })
    }
}
