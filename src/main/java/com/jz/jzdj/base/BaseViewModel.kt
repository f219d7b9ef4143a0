package com.jz.jzdj.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jz.jzdj.model.bean.LoginResutBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    val loginStatusInvalid = MutableLiveData<Boolean>()
    val refreshTokenResult: MutableLiveData<LoginResutBean?>? = MutableLiveData()

    /**
     * Runs block on the main thread in viewModelScope; anything it throws goes to error.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit, error: suspend (Throwable) -> Unit = {}): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
}
