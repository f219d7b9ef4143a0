package com.jz.jzdj.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jz.jzdj.App
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.bean.LoginResutBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.getMkvStrValue
import unnamed.showToast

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
                // An expired access token ("401") is refreshed with the stored refresh token; any
                // other server error shows the server's message.
                if (e is ApiException && e.code == "401") {
                    refreshTokenResult?.value = runCatching { BaseRepository().postRefreshToken(mapOf("refresh_token" to getMkvStrValue("REFRESH_TOKEN"))) }.getOrNull()
                } else if (e is ApiException) App.instance.showToast(e.message)
                error(e)
            }
        }
}
