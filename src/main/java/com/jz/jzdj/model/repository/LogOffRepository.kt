/*
 * Calls the account log-off and SMS-sending endpoints and returns the decrypted reply as text
 * rather than a bean. Each method encrypts the request map with encryptRequest, requires code
 * "0000", and decrypts data with the key held in App.concurrentHashMap under seqId. A payload that
 * parses to a non-empty JSON object is verified against httpResult.sign before it is returned.
 * Other codes throw an ApiException with the server's code and message.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil

class LogOffRepository : BaseRepository() {

    suspend fun postLogOff( map: Map<String, Any?> ): String? {

           val apiService = RetrofitClient.apiService
           val encryptRequest = encryptRequest(map)

        val httpResult = apiService.postLogOff(encryptRequest)

        if (httpResult.code == "0000") {           // 成功
            if (httpResult.data != null) {
                //用来加签的密钥
                val secret= App.concurrentHashMap[httpResult.seqId]
                val data = CryptoUtil.decrypt(httpResult, App.concurrentHashMap[httpResult.seqId])
                val map = JsonUtil.logAndParse("data  $data", data, ArrayMap::class.java)
                if (map.size > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, secret, "YOUR_SIGN_KEY")
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == httpResult.sign) {
                        // A verified payload is passed through JsonUtil.fromJson as a String,
                        // while the unverified branch below returns the decrypted text unchanged.
                        return JsonUtil.fromJson(data, String::class.java)
                    } else {
                        throw ApiException(httpResult.code, "数据异常")
                    }
                } else {
                    // An empty object such as "{}" is returned as the raw decrypted text with no
                    // signature check.
                    return data
                }
            } else {
                // A success reply without data yields a single space, not null, so a null check by
                // the caller does not detect it.
                return " "
            }
        } else {
            // 异常抛出
            throw ApiException(httpResult.code, httpResult.message)
        }

    }

    /**
     * Uses the same steps and return rules as postLogOff for the SMS endpoint.
     */
    suspend fun postSendSms( map: Map<String, Any?> ): String? {

           val apiService = RetrofitClient.apiService
           val encryptRequest = encryptRequest(map)

        val httpResult = apiService.postSendSms(encryptRequest)

        if (httpResult.code == "0000") {           // 成功
            if (httpResult.data != null) {
                //用来加签的密钥
                val secret= App.concurrentHashMap[httpResult.seqId]
                val data = CryptoUtil.decrypt(httpResult, App.concurrentHashMap[httpResult.seqId])
                val map = JsonUtil.logAndParse("data  $data", data, ArrayMap::class.java)
                if (map.size > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, secret, "YOUR_SIGN_KEY")
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == httpResult.sign) {
                        return JsonUtil.fromJson(data, String::class.java)
                    } else {
                        throw ApiException(httpResult.code, "数据异常")
                    }
                } else {
                    return data
                }
            } else {
                return " "
            }
        } else {
            // 异常抛出
            throw ApiException(httpResult.code, httpResult.message)
        }

    }

}
