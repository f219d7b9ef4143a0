/*
 * Fetches user info and home-page data through the shared Retrofit service and checks the
 * encrypted, signed reply before building a bean. Both methods encrypt the request map with the
 * inherited encryptRequest and require the reply code "0000". They then decrypt the payload with
 * the key stored in App.concurrentHashMap under the reply's seqId. A payload that parses to a
 * non-empty JSON object must match the reply's sign before it is turned into UserInfoBean or
 * HomeIndexBean. Other codes and missing data end in an ApiException.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.HomeIndexBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil

class HomeFragmentRepository : BaseRepository() {

    /**
     * The caller's map is the plain request body; encryption happens here, so callers pass
     * unencrypted fields.
     */
    suspend fun postGetUserInfo( map: Map<String, Any?>): UserInfoBean {

        val apiService = RetrofitClient.apiService
        val encryptRequest = encryptRequest(map)

        val httpResult = apiService.postGetUserInfo(encryptRequest)

        if (httpResult.code == "0000") {           // 成功
            if (httpResult.data != null) {
                //用来加签的密钥
                val secret= App.concurrentHashMap[httpResult.seqId]
                // The same seqId lookup supplies the decryption key and the signing secret, so
                // both depend on that entry being present when the reply arrives.
                val data = CryptoUtil.decrypt(httpResult, App.concurrentHashMap[httpResult.seqId])
                val map = JsonUtil.logAndParse("data  $data", data, ArrayMap::class.java)
                // Only a non-empty object is verified: a payload "{}" skips the signature step and
                // is parsed straight into the bean.
                if (map.size > 0) {
                    // Signing covers the decrypted text, the per-request secret and a fixed key;
                    // SignUtil.sign turns that joined value into the string compared with
                    // httpResult.sign.
                    val signSplicing = CryptoUtil.signSplicing(data, secret, "YOUR_SIGN_KEY")
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == httpResult.sign) {
                        return JsonUtil.fromJson(data, UserInfoBean::class.java)
                    } else {
                        // The exception carries "0000" here, because only the message marks the
                        // signature failure.
                        throw ApiException(httpResult.code, "数据异常")
                    }
                } else {
                    return JsonUtil.fromJson(data, UserInfoBean::class.java)
                }
            } else if ((" " as Any) is UserInfoBean) {
                return " " as UserInfoBean
            } else {
                throw ApiException(httpResult.code, httpResult.message)
            }
        } else {
            // 异常抛出
            throw ApiException(httpResult.code, httpResult.message)
        }

    }

    /**
     * Follows the same steps as postGetUserInfo against the home-index endpoint.
     */
    suspend fun postHomeIndex( map: Map<String, Any?>): HomeIndexBean {

           val apiService = RetrofitClient.apiService
           val encryptRequest = encryptRequest(map)

        val httpResult = apiService.postHomeIndex(encryptRequest)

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
                        return JsonUtil.fromJson(data, HomeIndexBean::class.java)
                    } else {
                        throw ApiException(httpResult.code, "数据异常")
                    }
                } else {
                    return JsonUtil.fromJson(data, HomeIndexBean::class.java)
                }
            } else if ((" " as Any) is HomeIndexBean) {
                return " " as HomeIndexBean
            } else {
                throw ApiException(httpResult.code, httpResult.message)
            }
        } else {
            // 异常抛出
            throw ApiException(httpResult.code, httpResult.message)
        }

    }

}
