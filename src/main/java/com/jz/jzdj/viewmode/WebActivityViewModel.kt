/*
 * Sends a parameter map to the repository's lifeSandOrderPay through BaseViewModel.launch, and
 * exposes a busy flag and the returned H5PayResultBean as LiveData.
 */
package com.jz.jzdj.viewmode

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.H5PayResultBean
import com.jz.jzdj.model.repository.AccountShenLifeRepository

class WebActivityViewModel : BaseViewModel() {
    private val accountShenLifeRepository by lazy { AccountShenLifeRepository() }
    val submitting = MutableLiveData<Boolean>()
    val lifeSandOrderPayResult = MutableLiveData<H5PayResultBean>()
    fun lifeSandOrderPay(map: Map<String, Any>) {
        launch(
            {
                submitting.value = true
                lifeSandOrderPayResult.value = accountShenLifeRepository.lifeSandOrderPay(map)
                submitting.value = false
            }, {
                // In this second block, the result is set to null rather than left at an earlier
                // value, and submitting is reset just as on the first path.
                lifeSandOrderPayResult.value = null
                submitting.value = false
            }
        )
    }
}
