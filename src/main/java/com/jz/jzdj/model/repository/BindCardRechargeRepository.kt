/*
 * Sends card-binding and card-query requests through the shared Retrofit service and turns each
 * encrypted, signed reply into a bean. Both methods run the same sequence. The request map goes
 * through the inherited encryptRequest, and the reply code must be "0000". The payload is then
 * decrypted with the key held in App.concurrentHashMap under the reply's seqId. When the payload
 * parses as a non-empty JSON object, its signature is recomputed and compared with the reply's
 * sign before the bean is built. Any other code ends in an ApiException carrying the server's code
 * and message.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.CardBindBean
import com.jz.jzdj.model.bean.CardQueryBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil

class BindCardRechargeRepository : BaseRepository(){
 suspend fun postBindLifeCard( map: Map<String, Any?>): CardBindBean {
     val apiService = RetrofitClient.apiService
     val encryptRequest = encryptRequest(map)
     val httpResult = apiService.postBindLifeCard(encryptRequest)
     if (httpResult.code == "0000") {           // 成功
         if (httpResult.data != null) {
             //用来加签的密钥
             val secret= App.concurrentHashMap[httpResult.seqId]
             // Decryption must come first because the signature below is computed over the
             // plaintext; a seqId with no entry in App.concurrentHashMap yields null as the key.
             val data = CryptoUtil.decrypt(httpResult, App.concurrentHashMap[httpResult.seqId])
             val map = JsonUtil.logAndParse("data  $data", data, ArrayMap::class.java)
             // The parsed map shadows the parameter and only decides whether to verify: a payload
             // like {"id":1} has size 1 and is checked, while "{}" has size 0 and is returned
             // without a signature check.
             if (map.size > 0) {
                 val signSplicing = CryptoUtil.signSplicing(data, secret, "YOUR_SIGN_KEY")
                 val sign = SignUtil.sign(signSplicing)
                 if (sign == httpResult.sign) {
                     return JsonUtil.fromJson(data, CardBindBean::class.java)
                 } else {
                     // The success code is kept but the message is replaced, so callers cannot
                     // tell this case from others by code alone.
                     throw ApiException(httpResult.code, "数据异常")
                 }
             } else {
                 return JsonUtil.fromJson(data, CardBindBean::class.java)
             }
         } else if ((" " as Any) is CardBindBean) {
             return " " as CardBindBean
         } else {
             // Reached when a success reply carries no data; the server's own code and message go
             // into the exception.
             throw ApiException(httpResult.code, httpResult.message)
         }
     } else {
         // 异常抛出
         throw ApiException(httpResult.code, httpResult.message)
     }

 }

    /**
     * Runs the same decrypt-and-verify sequence as postBindLifeCard against the card-query
     * endpoint and yields a CardQueryBean.
     */
    suspend fun postLifeCardInfoQuery( map: Map<String, Any?>): CardQueryBean {

        val apiService = RetrofitClient.apiService
        val encryptRequest = encryptRequest(map)

        val httpResult = apiService.postLifeCardInfoQuery(encryptRequest)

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
                        return JsonUtil.fromJson(data, CardQueryBean::class.java)
                    } else {
                        throw ApiException(httpResult.code, "数据异常")
                    }
                } else {
                    return JsonUtil.fromJson(data, CardQueryBean::class.java)
                }
            } else if ((" " as Any) is CardQueryBean) {
                return " " as CardQueryBean
            } else {
                throw ApiException(httpResult.code, httpResult.message)
            }
        } else {
            // 异常抛出
            throw ApiException(httpResult.code, httpResult.message)
        }

    }
}
