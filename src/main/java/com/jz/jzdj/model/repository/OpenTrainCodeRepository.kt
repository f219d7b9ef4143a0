/*
 * Sends encrypted requests for the train-code and prepare-order flow and turns the replies into
 * typed beans. Every public method runs the same steps: encrypt the request map with
 * encryptRequest, post it through RetrofitClient.apiService, and reject any code other than
 * "0000". Next it decrypts the data using the value held in App.concurrentHashMap under the
 * reply's seqId, checks the signature when the decrypted JSON has entries, and parses the bean.
 * The only shared state is that map, which this class reads but never writes.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.BusAesBean
import com.jz.jzdj.model.bean.CreateOrderQueryBean
import com.jz.jzdj.model.bean.CreatePrepareOrderBean
import com.jz.jzdj.model.bean.ExitEnterUnableBean
import com.jz.jzdj.model.bean.PreOrderPayResultBean
import com.jz.jzdj.model.bean.TrainCodeIsShowBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import logging.LogUtil
import unnamed.CryptoUtil

/**
 * Has no fields of its own; each call depends only on its argument, the reply, and
 * App.concurrentHashMap.
 */
class OpenTrainCodeRepository : BaseRepository(){
    /**
     * Gets the result by encrypting, posting, decrypting and verifying in that order; any failure
     * is raised as ApiException rather than returned as null.
     */
    suspend fun postCreatePrepareOrder(requestInfo: Map<String, Any>): CreatePrepareOrderBean {
        // The request must pass through encryptRequest before the API call, because the service
        // methods here take only its output.
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postCreatePrepareOrder(encryptRequest)

        // Only the exact string "0000" counts as success; for example a code of "1001" throws
        // ApiException("1001", message) before the data is touched.
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // A successful code with null data skips this block and reaches the throw at the end, so
        // callers get an exception even though the code was "0000".
        result.data?.let {
            // The key is looked up by the reply's seqId, so a reply whose seqId has no entry in
            // the map yields a null key for both decryption and signing.
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            // Parses the decrypted text into a map only to count its entries, and also logs it
            // with a "data" prefix.
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                // Builds the text to sign from the decrypted JSON, the seqId key and a fixed
                // string; the signature is checked only when the parsed map has at least one
                // entry, e.g. "{"a":1}" is checked but "{}" is not.
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                // A mismatch between the locally computed signature and result.sign throws with
                // the reply's own code, which here is always "0000".
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                // Both branches parse the same decrypted JSON into the bean; they differ only in
                // whether the signature check ran first.
                return JsonUtil.fromJson(jsonObj, CreatePrepareOrderBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, CreatePrepareOrderBean::class.java)
            }
        }

        // Reached only when data is null, so the exception carries a success code and the server
        // message.
        throw ApiException(result.code, result.message)
    }

    /**
     * Same steps as postCreatePrepareOrder, with the postExitEnterUrl endpoint and
     * ExitEnterUnableBean as the result.
     */
    suspend fun postExitEnterUrl(requestInfo: Map<String, Any>): ExitEnterUnableBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postExitEnterUrl(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // Null data falls through to the throw at the end of the method.
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, ExitEnterUnableBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, ExitEnterUnableBean::class.java)
            }
        }

        throw ApiException(result.code, result.message)

    }

    /**
     * Same steps as postCreatePrepareOrder, with the postGetAesData endpoint and a BusAesBean
     * result.
     */
    suspend fun postGetAesData(requestInfo: Map<String, Any>): BusAesBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postGetAesData(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, BusAesBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, BusAesBean::class.java)
            }
        }

        throw ApiException(result.code, result.message)

    }

    /**
     * Same steps as postCreatePrepareOrder, with the postGetUserInfo endpoint and a UserInfoBean
     * result.
     */
    suspend fun postGetUserInfo(requestInfo: Map<String, Any>): UserInfoBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postGetUserInfo(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, UserInfoBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, UserInfoBean::class.java)
            }
        }

        throw ApiException(result.code, result.message)

    }

    /**
     * Same steps as postCreatePrepareOrder, with the postPayPrePareOrder endpoint and a
     * PreOrderPayResultBean result.
     */
    suspend fun postPayPrePareOrder(requestInfo: Map<String, Any>): PreOrderPayResultBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postPayPrePareOrder(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {

            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, PreOrderPayResultBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, PreOrderPayResultBean::class.java)
            }
        }

        throw ApiException(result.code, result.message)

    }

    /**
     * Same steps as postCreatePrepareOrder, with the postPrepareOrderQuery endpoint and a
     * CreateOrderQueryBean result.
     */
    suspend fun postPrepareOrderQuery(requestInfo: Map<String, Any>): CreateOrderQueryBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postPrepareOrderQuery(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, CreateOrderQueryBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, CreateOrderQueryBean::class.java)
            }
        }

        throw ApiException(result.code, result.message)

    }

    /**
     * Follows the shared steps but returns a String, so a missing payload does not throw.
     */
    suspend fun postUpdateTrainCodeState(requestInfo: Map<String, Any>): String {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postUpdateTrainCodeState(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                // With a signature check done, the JSON is parsed as a String; in the other branch
                // the decrypted text is returned as is.
                return JsonUtil.fromJson(jsonObj, String::class.java)
            } else {
                // Reached when the parsed map is empty, e.g. for "{}", which is then returned
                // unchanged.
                return jsonObj
            }
        }

        // A "0000" reply with null data returns a single space instead of throwing, unlike every
        // other method in the class.
        return " "

    }


    /**
     * Same steps as postCreatePrepareOrder, with the postVerifyUserAccount endpoint and a
     * TrainCodeIsShowBean result.
     */
    suspend fun postVerifyUserAccount(requestInfo: Map<String, Any>): TrainCodeIsShowBean {
        val encryptRequest = encryptRequest(requestInfo)
        val result = RetrofitClient.apiService.postVerifyUserAccount(encryptRequest)

        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        result.data?.let {
            val key = App.concurrentHashMap[result.seqId]
            val jsonObj = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            val params = JsonUtil.logAndParse("data  $jsonObj", jsonObj, ArrayMap::class.java)
            //特殊处理
            if (params.size > 0) {
                val signSplicing = CryptoUtil.signSplicing(jsonObj, key, "YOUR_SIGN_KEY")
                LogUtil.log("signSplicing  $signSplicing")
                if (SignUtil.sign(signSplicing) != result.sign) {
                    throw ApiException(result.code, "数据异常")
                }
                return JsonUtil.fromJson(jsonObj, TrainCodeIsShowBean::class.java)
            } else {
                return JsonUtil.fromJson(jsonObj, TrainCodeIsShowBean::class.java)
            }
        }

        // As in the other typed methods, a success code with no data ends here with an exception.
        throw ApiException(result.code, result.message)

    }
}
