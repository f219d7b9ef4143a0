/*
 * Six membership API calls that all follow the same path: encryptRequest wraps the request map,
 * RetrofitClient.apiService posts it, and a response code of "0000" leads to decryption and
 * parsing. Any other code raises an ApiException carrying the server's code and message. For
 * decryption, the AES key is looked up in the shared App.concurrentHashMap by the response's
 * seqId. A signature check runs only when the decrypted text parses to a non-empty map. The
 * methods differ only in endpoint, result type and how empty or null data is handled.
 */
package com.jz.jzdj.model.repository

import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.CouponItemBean
import com.jz.jzdj.model.bean.MembershipLevelId
import com.jz.jzdj.model.bean.MembershipNoOpenBean
import com.jz.jzdj.model.bean.MembershipOpenBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.SignUtil
import unnamed.CryptoUtil
import java.lang.reflect.Type

class MemberShipRepository : BaseRepository() {

    /**
     * Returns MembershipNoOpenBean. A "0000" response whose data is null still throws an
     * ApiException, with the server's code and message.
     */
    suspend fun postAllMemberInterest(map: Map<String, Any>): MembershipNoOpenBean {
        val baseResult = RetrofitClient.apiService.postAllMemberInterest(encryptRequest(map))
        if (baseResult.code == "0000") {
            val result = baseResult.data?.let {
                // The key is fetched by the seqId of the response. The same key also feeds the
                // signature splice below, so decryption and verification must use one entry.
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                // If the decrypted text parses to an empty map, signature checking is skipped and
                // the text is parsed as it is. A non-empty map must match the server's sign before
                // it is parsed.
                if ((data.parseToMap().size) > 0) {
                    // the signature covers the decrypted data, the request key and the salt
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    // A mismatch throws with the success code "0000" and the message "数据异常".
                    // Callers cannot tell this failure apart by code alone.
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    data.fromJson<MembershipNoOpenBean>()
                } else{
                    data.fromJson<MembershipNoOpenBean>()
                }

            } ?: throw ApiException(baseResult.code, baseResult.message)
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }

    /**
     * Same flow as postAllMemberInterest, parsing into MembershipLevelId. Null data throws an
     * ApiException.
     */
    suspend fun postCreateMemberOrder(map: Map<String, Any>): MembershipLevelId {
        val baseResult = RetrofitClient.apiService.postCreateMemberOrder(encryptRequest(map))
        if (baseResult.code == "0000") {
            val result = baseResult.data?.let {
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                if ((data.parseToMap().size) > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    data.fromJson<MembershipLevelId>()
                } else{
                    data.fromJson<MembershipLevelId>()
                }

            } ?: throw ApiException(baseResult.code, baseResult.message)
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }

    /**
     * Unlike the other methods, null data does not throw here. It yields a single space " ", and
     * the initial "" is replaced on every "0000" path.
     */
    suspend fun postPayMemberOrder(map: Map<String, Any>): String {
        val baseResult = RetrofitClient.apiService.postPayMemberOrder(encryptRequest(map))
        var result = ""
        if (baseResult.code == "0000") {
            result = baseResult.data?.let {
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                if ((data.parseToMap().size) > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    // When the signature is verified, the data is parsed as a JSON string. When
                    // the map is empty, the branch below returns the raw decrypted text instead.
                    data.fromJson<String>()
                } else{
                    data
                }

            } ?: " "
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }
    /**
     * Same flow, parsing into UserInfoBean. Null data throws an ApiException.
     */
    suspend fun postGetUserInfo(map: Map<String, Any>): UserInfoBean {
        val baseResult = RetrofitClient.apiService.postGetUserInfo(encryptRequest(map))
        if (baseResult.code == "0000") {
            val result = baseResult.data?.let {
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                if ((data.parseToMap().size) > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    data.fromJson<UserInfoBean>()
                } else{
                    data.fromJson<UserInfoBean>()
                }

            } ?: throw ApiException(baseResult.code, baseResult.message)
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }
    /**
     * Returns a paged coupon list. Because the result is generic, parsing goes through Gson with
     * an explicit Type rather than fromJson.
     */
    suspend fun postCouponList(map: Map<String, Any>): BaseListBean<CouponItemBean> {
        val baseResult = RetrofitClient.apiService.postCouponList(encryptRequest(map))
        if (baseResult.code == "0000") {
            val result = baseResult.data?.let {
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                if ((data.parseToMap().size) > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    // The anonymous TypeReference subclass keeps the full generic type
                    // BaseListBean<CouponItemBean?>, which would otherwise be erased. Gson then
                    // uses that Type to build the nested items.
                    val type: Type = object :
                        TypeReference<BaseListBean<CouponItemBean?>?>() {}.type
                    Gson().fromJson<BaseListBean<CouponItemBean>>(data, type)
                } else{
                    // An empty decrypted map gives a BaseListBean with all four fields null rather
                    // than an exception. Callers must handle those null fields.
                    BaseListBean<CouponItemBean>(null, null, null, null)
                }

            } ?: throw ApiException(baseResult.code, baseResult.message)
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }
    /**
     * Same flow, parsing into MembershipOpenBean. Null data or a non-"0000" code throws an
     * ApiException.
     */
    suspend fun postMemberExpireInterest(map: Map<String, Any>): MembershipOpenBean {
        val baseResult = RetrofitClient.apiService.postMemberExpireInterest(encryptRequest(map))
        if (baseResult.code == "0000") {
            val result = baseResult.data?.let {
                val aesKey = App.concurrentHashMap[baseResult.seqId]
                val data = CryptoUtil.decrypt(baseResult, aesKey)
                if ((data.parseToMap().size) > 0) {
                    val signSplicing = CryptoUtil.signSplicing(data, aesKey, "YOUR_SIGN_KEY")

                    val sign = SignUtil.sign(signSplicing)
                    if (sign != baseResult.sign) {
                        throw ApiException(baseResult.code, "数据异常")
                    }
                    data.fromJson<MembershipOpenBean>()
                } else{
                    data.fromJson<MembershipOpenBean>()
                }

            } ?: throw ApiException(baseResult.code, baseResult.message)
            return result
        } else {
            throw ApiException(baseResult.code, baseResult.message)
        }
    }
}
