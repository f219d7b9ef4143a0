/*
 * Fetches user info, logs out and submits user certification against the remote API, and all three
 * methods follow one sequence. Each passes the params through encryptRequest and rejects any
 * response whose code is not "0000". It then decrypts the payload with the key that
 * App.concurrentHashMap holds under the response's seqId, verifies the signature when the
 * decrypted JSON has entries, and parses the text. The stored key serves both for decryption and
 * as part of the signed string.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil

class MyInformationRepository : BaseRepository() {

    suspend fun postGetUserInfo(params: Map<String, Any?>): UserInfoBean {
        val apiResponse = RetrofitClient.apiService.postGetUserInfo(encryptRequest(params))
        // Any code other than "0000" is a failure, and the server's own code and message are
        // carried in the exception.
        if (apiResponse.code != "0000"){
            throw ApiException(apiResponse.code, apiResponse.message)
        }
        if (apiResponse.data != null){
            val aesKey = App.concurrentHashMap[apiResponse.seqId]
            val decryptedString =
                CryptoUtil.decrypt(apiResponse, App.concurrentHashMap[apiResponse.seqId])
            // The payload is parsed as a map only to count its entries. A body such as {} gives
            // size 0 and skips the signature check below, while any object with keys must pass it.
            val dataMap = JsonUtil.logAndParse("data  $decryptedString", decryptedString, ArrayMap::class.java)
            if (dataMap.size > 0) {
                // Verify the response signature
                val signSplicing = CryptoUtil.signSplicing(decryptedString, aesKey, "YOUR_SIGN_KEY")
                // The signature is computed over the decrypted text, the AES key and the sign key,
                // and must equal apiResponse.sign. The code check above has already passed, so
                // this exception always carries "0000" with a fixed message.
                if (!SignUtil.sign(signSplicing).equals(apiResponse.sign)) {
                    throw ApiException(apiResponse.code, "数据异常")
                }
                return JsonUtil.fromJson(decryptedString, UserInfoBean::class.java)
            }else{
                return JsonUtil.fromJson(decryptedString, UserInfoBean::class.java)
            }

        }else{
            if ((" " as Any) is UserInfoBean){
                return " " as UserInfoBean

            }else{
                // With no data field, the server's code and message are raised as an ApiException.
                throw ApiException(apiResponse.code, apiResponse.message)
            }
        }
    }

    /**
     * Returns the decrypted logout payload as a String, or a single space when data is null, so
     * callers that compare against an empty string will not match.
     */
    suspend fun postLogOut(params: Map<String, Any?>): String{
        val apiResponse = RetrofitClient.apiService.postLogOut(encryptRequest(params))
        if (apiResponse.code != "0000"){
            throw ApiException(apiResponse.code, apiResponse.message)
        }
        if (apiResponse.data != null){
            val aesKey = App.concurrentHashMap[apiResponse.seqId]
            val decryptedString =
                CryptoUtil.decrypt(apiResponse, App.concurrentHashMap[apiResponse.seqId])
            val dataMap = JsonUtil.logAndParse("data  $decryptedString", decryptedString, ArrayMap::class.java)
            if (dataMap.size > 0) {
                // Verify the response signature
                val signSplicing = CryptoUtil.signSplicing(decryptedString, aesKey, "YOUR_SIGN_KEY")
                if (!SignUtil.sign(signSplicing).equals(apiResponse.sign)) {
                    throw ApiException(apiResponse.code, "数据异常")
                }
                return JsonUtil.fromJson(decryptedString, String::class.java)
            }else{
                // A payload with no entries is returned exactly as decrypted, without any
                // signature check.
                return decryptedString
            }

        }else{
            return " "
        }
    }

    /**
     * Follows the same flow as postLogOut for the certification endpoint, including the
     * single-space result when data is null.
     */
    suspend fun postUserCertification(params: Map<String, Any?>): String{
        val apiResponse = RetrofitClient.apiService.postUserCertification(encryptRequest(params))
        if (apiResponse.code != "0000"){
            throw ApiException(apiResponse.code, apiResponse.message)
        }
        if (apiResponse.data != null){
            val aesKey = App.concurrentHashMap[apiResponse.seqId]
            val decryptedString =
                CryptoUtil.decrypt(apiResponse, App.concurrentHashMap[apiResponse.seqId])
            val dataMap = JsonUtil.logAndParse("data  $decryptedString", decryptedString, ArrayMap::class.java)
            if (dataMap.size > 0) {
                // Verify the response signature
                val signSplicing = CryptoUtil.signSplicing(decryptedString, aesKey, "YOUR_SIGN_KEY")
                if (!SignUtil.sign(signSplicing).equals(apiResponse.sign)) {
                    throw ApiException(apiResponse.code, "数据异常")
                }
                return JsonUtil.fromJson(decryptedString, String::class.java)
            }else{
                return decryptedString
            }

        }else{
            return " "
        }
    }
}
