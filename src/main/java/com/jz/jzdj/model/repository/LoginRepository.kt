/*
 * Turns a parameter map into an encrypted POST to each user and login endpoint, then turns the
 * encrypted reply into a typed result. Every method follows the same path. It encrypts the map
 * with encryptRequest and calls the matching RetrofitClient.apiService method. It rejects any code
 * other than "0000" and decrypts data with CryptoUtil, using the key stored in
 * App.concurrentHashMap under the reply's seqId. When the plaintext parses to a non-empty JSON
 * object, it compares SignUtil's signature with the reply's sign before parsing. That key must
 * already be stored under the seqId when the reply is handled.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.LoginResutBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil
import logging.LogUtil

class LoginRepository : BaseRepository() {

    /**
     * A failing code is raised as an ApiException that carries the server's code and message, so
     * callers see failures as exceptions rather than as a null result.
     */
    suspend fun postGetUserInfo(map: Map<String, Any>): UserInfoBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postGetUserInfo(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        // A blank String can never be a UserInfoBean, so a missing data payload ends in an
        // ApiException with the server's code and message.
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is UserInfoBean) {
                return " " as UserInfoBean
            }
            throw ApiException(apiResult.code, apiResult.message)
        }
        // The same seqId entry is read twice: once for the signature string below and once as the
        // decryption key.
        val aesKey = App.concurrentHashMap[apiResult.seqId]
        val decryptedData = CryptoUtil.decrypt(App.concurrentHashMap[apiResult.seqId], data)
        // The plaintext is parsed into a generic map only to decide whether to verify it; a
        // plaintext of {} gives size 0, skips the signature check and is parsed straight into the
        // bean.
        val decryptedDataMap = decryptedData.fromJson<ArrayMap<String, Any>>()
        if (decryptedDataMap.size > 0) {
            // signature covers the decrypted data, the request key and the shared secret
            val signSplicing = decryptedData + aesKey + "YOUR_SIGN_KEY"
            val sign = SignUtil.sign(signSplicing)
            // On a mismatch the reply's code is thrown with a fixed message, so no bean is built
            // from a non-empty object that fails verification.
            if (sign != apiResult.sign) {
                throw ApiException(apiResult.code, "数据异常")
            }
            return decryptedData.fromJson<UserInfoBean>()
        }
        // Reached only when the parsed map is empty, so this result is returned without any
        // signature check.
        return decryptedData.fromJson<UserInfoBean>()
    }

    /**
     * Same path as postGetUserInfo, but it calls the postLoginPwd endpoint and parses the
     * plaintext into LoginResutBean.
     */
    suspend fun postLoginPwd(map: Map<String, Any>): LoginResutBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postLoginPwd(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is LoginResutBean) {
                return " " as LoginResutBean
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
            return decryptedData.fromJson<LoginResutBean>()
        }
        return decryptedData.fromJson<LoginResutBean>()
    }

    /**
     * Same path as postLoginPwd against the postLoginRegister endpoint, again producing a
     * LoginResutBean.
     */
    suspend fun postLoginRegister(map: Map<String, Any>): LoginResutBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postLoginRegister(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is LoginResutBean) {
                return " " as LoginResutBean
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
            return decryptedData.fromJson<LoginResutBean>()
        }
        return decryptedData.fromJson<LoginResutBean>()
    }

    /**
     * Same path against the postLoginSms endpoint, producing a LoginResutBean.
     */
    suspend fun postLoginSms(map: Map<String, Any>): LoginResutBean {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postLoginSms(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data
        if (data == null) {
            @Suppress("UNCHECKED_CAST")
            if ((" " as Any) is LoginResutBean) {
                return " " as LoginResutBean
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
            return decryptedData.fromJson<LoginResutBean>()
        }
        return decryptedData.fromJson<LoginResutBean>()
    }

    /**
     * Returns differently from the bean methods. A null data payload yields a single-space string
     * instead of an exception. A verified non-empty object is run through fromJson<String>(). Any
     * other plaintext is returned as the decrypted text itself.
     */
    suspend fun postSendSms(map: Map<String, Any>): String {
        val apiService = RetrofitClient.apiService
        val encryptedRequest = encryptRequest(map)
        val apiResult = apiService.postSendSms(encryptedRequest)
        if (apiResult.code != "0000") {
            throw ApiException(apiResult.code, apiResult.message)
        }
        val data = apiResult.data ?: return " "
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
            return decryptedData.fromJson<String>()
        }
        // Plaintext that parsed to an empty map comes back raw and unverified.
        return decryptedData
    }
}
