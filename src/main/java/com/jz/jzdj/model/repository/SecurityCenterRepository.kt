/*
 * Calls the forgotten login password, forgotten pay password and SMS sending endpoints, and all
 * three use the same sequence. Each encrypts the request params and treats any code but "0000" as
 * an error. It then decrypts data with the key stored in App.concurrentHashMap for the response
 * seqId, checks the signature when the decrypted JSON has at least one entry, and parses the text.
 * Both password methods return ForgetLoginPwdBean and the SMS method returns a String; params here
 * are typed with non-null values only.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.ForgetLoginPwdBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil

class SecurityCenterRepository : BaseRepository() {

    /**
     * Returns the parsed ForgetLoginPwdBean. A failure code, a signature mismatch or a null data
     * field all end in ApiException.
     */
    suspend fun postForgetLoginPwd(params: Map<String, Any>): ForgetLoginPwdBean {
        val apiResponse = RetrofitClient.apiService.postForgetLoginPwd(encryptRequest(params))
        if (apiResponse.code != "0000"){
            throw ApiException(apiResponse.code, apiResponse.message)
        }
        if (apiResponse.data != null){
            // The key kept under seqId decrypts this response and also goes into the signed string
            // below, so the same entry must serve both steps.
            val aesKey = App.concurrentHashMap[apiResponse.seqId]
            val decryptedString =
                CryptoUtil.decrypt(apiResponse, App.concurrentHashMap[apiResponse.seqId])
            val dataMap = JsonUtil.logAndParse("data  $decryptedString", decryptedString, ArrayMap::class.java)
            // Only a payload with entries is signature-checked. An empty object like {} is parsed
            // straight into the bean in the else branch.
            if (dataMap.size > 0) {
                // Verify the response signature
                val signSplicing = CryptoUtil.signSplicing(decryptedString, aesKey, "YOUR_SIGN_KEY")
                if (!SignUtil.sign(signSplicing).equals(apiResponse.sign)) {
                    throw ApiException(apiResponse.code, "数据异常")
                }
                return JsonUtil.fromJson(decryptedString, ForgetLoginPwdBean::class.java)
            }else{
                return JsonUtil.fromJson(decryptedString, ForgetLoginPwdBean::class.java)
            }

        }else{
            if ((" " as Any) is ForgetLoginPwdBean){
                return " " as ForgetLoginPwdBean
            }else{
                // Null data is raised with the server's own code and message.
                throw ApiException(apiResponse.code, apiResponse.message)
            }

        }
    }

    /**
     * Uses postForgetLoginPwd's response type and flow; only the endpoint differs.
     */
    suspend fun postForgetPayPwd(params: Map<String, Any>): ForgetLoginPwdBean {
        val apiResponse = RetrofitClient.apiService.postForgetPayPwd(encryptRequest(params))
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
                // A mismatch means the decrypted body does not fit the server's signature for it.
                // The code passed here is always "0000", because other codes were already thrown
                // above.
                if (!SignUtil.sign(signSplicing).equals(apiResponse.sign)) {
                    throw ApiException(apiResponse.code, "数据异常")
                }
                return JsonUtil.fromJson(decryptedString, ForgetLoginPwdBean::class.java)
            }else{
                return JsonUtil.fromJson(decryptedString, ForgetLoginPwdBean::class.java)
            }

        }else{
            if ((" " as Any) is ForgetLoginPwdBean){
                return " " as ForgetLoginPwdBean
            }else{
                throw ApiException(apiResponse.code, apiResponse.message)
            }

        }
    }

    /**
     * Returns the decrypted SMS response text, or a single space rather than an empty string when
     * data is null.
     */
    suspend fun postSendSms(params: Map<String, Any>): String{
        val apiResponse = RetrofitClient.apiService.postSendSms(encryptRequest(params))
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
                // With zero entries, the decrypted text is returned unchanged and without a
                // signature check.
                return decryptedString
            }

        }else{
            return " "
        }
    }

}
