/*
 * Fetches the app configuration and the user profile through the same encrypted request and
 * verified reply path as the login calls. It encrypts the map, calls the endpoint and requires
 * code "0000". It then decrypts data with the key stored in App.concurrentHashMap under the
 * reply's seqId, and checks SignUtil's signature when the plaintext is a non-empty JSON object.
 * Both methods throw ApiException on a failing code, a missing payload or a signature mismatch.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.AppConfigBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil
import logging.LogUtil

class MainActivityRepository : BaseRepository() {

    /**
     * The decrypted config is parsed twice: first into an ArrayMap to decide on verification, then
     * into AppConfigBean.
     */
    suspend fun postGetAppConfig(map: Map<String, Any>): AppConfigBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postGetAppConfig(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is AppConfigBean) {
                return " " as AppConfigBean
            }
            throw ApiException(apiResult.code, apiResult.message)
        }
        val aesKey = App.concurrentHashMap[apiResult.seqId]
        val decryptedData = CryptoUtil.decrypt(App.concurrentHashMap[apiResult.seqId], data)
        val decryptedDataMap = decryptedData.fromJson<ArrayMap<String, Any>>()
        // An empty object such as {} skips the signature check and goes straight to the parse
        // below.
        if (decryptedDataMap.size > 0) {
            // signature covers the decrypted data, the request key and the shared secret
            val signSplicing = decryptedData + aesKey + "YOUR_SIGN_KEY"
            val sign = SignUtil.sign(signSplicing)
            if (sign != apiResult.sign) {
                throw ApiException(apiResult.code, "数据异常")
            }
            return decryptedData.fromJson<AppConfigBean>()
        }
        return decryptedData.fromJson<AppConfigBean>()
    }

    /**
     * Matches LoginRepository.postGetUserInfo step for step, so keeping the two alike means
     * editing both when the reply handling changes.
     */
    suspend fun postGetUserInfo(map: Map<String, Any>): UserInfoBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postGetUserInfo(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is UserInfoBean) {
                return " " as UserInfoBean
            }
            throw ApiException(apiResult.code, apiResult.message)
        }
        val aesKey = App.concurrentHashMap[apiResult.seqId]
        val decryptedData = CryptoUtil.decrypt(App.concurrentHashMap[apiResult.seqId], data)
        val decryptedDataMap = decryptedData.fromJson<ArrayMap<String, Any>>()
        if (decryptedDataMap.size > 0) {
            // signature covers the decrypted data, the request key and the shared secret
            val signSplicing = decryptedData + aesKey + "YOUR_SIGN_KEY"
            val sign = SignUtil.sign(signSplicing)
            if (sign != apiResult.sign) {
                throw ApiException(apiResult.code, "数据异常")
            }
            return decryptedData.fromJson<UserInfoBean>()
        }
        // Reached only for an empty parsed map, so the profile is returned with no signature
        // check.
        return decryptedData.fromJson<UserInfoBean>()
    }
}
