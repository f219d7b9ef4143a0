/*
 * Sends account, order, payment, identity and token requests through RetrofitClient.apiService and
 * turns each reply into a typed bean. Every method follows the same path: the caller's map is
 * passed to encryptRequest, a reply code other than "0000" is thrown at once, and the data field
 * is decrypted with the key that App.concurrentHashMap holds under the reply's seqId. The
 * decrypted JSON is then checked against the reply's sign and parsed into the return type. The
 * methods share only that key map, which they read and never write, so a key must be stored under
 * a seqId before its reply is handled.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.AccountIndexListBean
import com.jz.jzdj.model.bean.AccountRechargeBean
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.CreateOrderQueryBean
import com.jz.jzdj.model.bean.CreatePrepareOrderBean
import com.jz.jzdj.model.bean.H5PayResultBean
import com.jz.jzdj.model.bean.PayCodeBean
import com.jz.jzdj.model.bean.PreOrderPayResultBean
import com.jz.jzdj.model.bean.SandLifeH5KeyBean
import com.jz.jzdj.model.bean.SandLifePhoneBean
import com.jz.jzdj.model.bean.SandPerIdentityVerBean
import com.jz.jzdj.model.bean.UserInfoBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import logging.LogUtil
import unnamed.CryptoUtil

/**
 * Has no fields of its own. Each call fetches the service and builds its body afresh, so one call
 * leaves nothing behind for the next.
 */
class AccountShenLifeRepository : BaseRepository() {
    /**
     * Each helper builds an anonymous fastjson TypeReference subclass, so the generic list type,
     * including its element type, survives erasure and comes back as a java.lang.reflect.Type that
     * a parser can take.
     */
    companion object {
        /** The list type getLifeSandUserList reads. */
        @JvmStatic
        fun beanType() = object : TypeReference<BaseListBean<SandLifePhoneBean>>() {}.type

        /** The list type postIndexList reads. */
        @JvmStatic
        fun resultType() = object : TypeReference<BaseListBean<AccountIndexListBean>>() {}.type
    }

    /**
     * Returns a BaseListBean of SandLifePhoneBean. A decrypted reply that gives an empty map
     * yields a BaseListBean built from four nulls, not an exception. A reply whose data field is
     * null ends in ApiException.
     */
    suspend fun getLifeSandUserList(map: Map<String, Any?>): BaseListBean<SandLifePhoneBean> {
        // The service is read from RetrofitClient on every call rather than kept in a field.
        val apiService = RetrofitClient.apiService
        // What goes over the wire is whatever encryptRequest from BaseRepository builds from the
        // map; the plain map itself is never handed to the service.
        val body = encryptRequest(map)
        val result = apiService.getLifeSandUserList(body)
        // Success is recognised only by the exact string "0000". Any other code is rethrown with
        // the server's own code and message before decryption is attempted.
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            // This read and the one passed to decrypt both look up result.seqId. Decryption
            // and sign splicing therefore use the same key: the one stored under the seqId that
            // the response carries, not one chosen by this method.
            val key = App.concurrentHashMap[result.seqId]
            // decrypt receives the whole reply object together with the looked-up key. Its text
            // output is what the entry count, the sign splicing and the final parse all read.
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            // The labelled text goes to JsonUtil.logAndParse along with the raw text and ArrayMap
            // as the target. Only a result with at least one entry goes on to the sign check; a
            // result with zero entries takes the else branch unchecked.
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                // The spliced string is logged with a "signSplicing  " label, in the same style as
                // the "data  " label used for the decrypted text.
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                // The sign is recomputed locally from the spliced string and compared with
                // result.sign by exact equals. Any difference in a single character, including
                // letter case, counts as a mismatch.
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    // Codes other than "0000" have already been thrown above, so this exception
                    // carries the code "0000" with the fixed message. That code is how a sign
                    // mismatch can be told apart from a server-side error.
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                Gson().fromJson<BaseListBean<SandLifePhoneBean>>(data,
                    object : TypeReference<BaseListBean<SandLifePhoneBean>>() {}.type)
            } else {
                // 创建一个空实例
                BaseListBean(null, null, null, null)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is SandLifePhoneBean) {
                // The test is made on a string literal, not on the reply. A reply whose data is
                // null therefore reaches this throw, with code "0000" and the server's message.
                throw ApiException(result.code, result.message)
            }
            BaseListBean(null, null, null, null)
        }
    }

    /**
     * 下单
     */
    suspend fun lifeSandOrderPay(map: Map<String, Any>): H5PayResultBean {
        // Here the service is fetched per call as well; nothing is cached between lifeSandOrderPay
        // and the other methods.
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        // The call suspends until the reply arrives. Nothing here catches a network failure, so it
        // propagates straight to the caller.
        val result = apiService.lifeSandOrderPay(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, H5PayResultBean::class.java)
            } else {
                // In this method both branches parse the data into H5PayResultBean. An empty
                // decrypted map is still turned into a bean, just without the sign comparison,
                // unlike the list methods, which return an empty BaseListBean.
                JsonUtil.fromJson(data, H5PayResultBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is H5PayResultBean) {
                // A null data field leads to ApiException with code "0000" and the server's
                // message, as in the other methods.
                throw ApiException(result.code, result.message)
            }
            " " as H5PayResultBean
        }
    }

    /**
     * Returns an AccountRechargeBean. The map may carry null values, since its type is Map<String,
     * Any?>, and they go to encryptRequest as given.
     */
    suspend fun postAccountRecharge(map: Map<String, Any?>): AccountRechargeBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postAccountRecharge(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, AccountRechargeBean::class.java)
            } else {
                JsonUtil.fromJson(data, AccountRechargeBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is AccountRechargeBean) {
                throw ApiException(result.code, result.message)
            }
            " " as AccountRechargeBean
        }
    }

    /**
     * Takes Map<String, Any>, so callers cannot put null values into the request, unlike
     * postAccountRecharge. The reply becomes a CreatePrepareOrderBean.
     */
    suspend fun postCreatePrepareOrder(map: Map<String, Any>): CreatePrepareOrderBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postCreatePrepareOrder(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                // A mismatch here aborts before any CreatePrepareOrderBean is built, so callers
                // never receive a bean from unverified non-empty data.
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, CreatePrepareOrderBean::class.java)
            } else {
                JsonUtil.fromJson(data, CreatePrepareOrderBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is CreatePrepareOrderBean) {
                throw ApiException(result.code, result.message)
            }
            " " as CreatePrepareOrderBean
        }
    }

    /**
     * Returns a UserInfoBean parsed by JsonUtil.fromJson with the class object. A flat class token
     * is enough here because the result type has no generic parameter.
     */
    suspend fun postGetUserInfo(map: Map<String, Any?>): UserInfoBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postGetUserInfo(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, UserInfoBean::class.java)
            } else {
                JsonUtil.fromJson(data, UserInfoBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is UserInfoBean) {
                throw ApiException(result.code, result.message)
            }
            " " as UserInfoBean
        }
    }

    /**
     * Has the same shape as getLifeSandUserList but returns a BaseListBean of
     * AccountIndexListBean. Gson parses using a fastjson TypeReference type, which works because
     * .type is a plain java.lang.reflect.Type that Gson accepts.
     */
    suspend fun postIndexList(map: Map<String, Any?>): BaseListBean<AccountIndexListBean> {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postIndexList(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            // Only this branch and the one in getLifeSandUserList fall back to a BaseListBean of
            // four nulls. The single-bean methods parse the data even when the map is empty.
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                Gson().fromJson<BaseListBean<AccountIndexListBean>>(data,
                    object : TypeReference<BaseListBean<AccountIndexListBean>>() {}.type)
            } else {
                // 创建一个空实例
                BaseListBean(null, null, null, null)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is AccountIndexListBean) {
                // Reached when the reply has code "0000" but a null data field. The thrown
                // exception keeps the server's message.
                throw ApiException(result.code, result.message)
            }
            BaseListBean(null, null, null, null)
        }
    }

    /**
     * Returns a PayCodeBean. The map allows null values, matching postAccountRecharge rather than
     * postCreatePrepareOrder.
     */
    suspend fun postPayCreatePrepareOrder(map: Map<String, Any?>): PayCodeBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postPayCreatePrepareOrder(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                // The computed sign must equal result.sign exactly; otherwise ApiException with
                // the fixed message stops the PayCodeBean from being built.
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, PayCodeBean::class.java)
            } else {
                JsonUtil.fromJson(data, PayCodeBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is PayCodeBean) {
                throw ApiException(result.code, result.message)
            }
            " " as PayCodeBean
        }
    }

    /**
     * Returns a PreOrderPayResultBean. The map must hold non-null values.
     */
    suspend fun postPayPrePareOrder(map: Map<String, Any>): PreOrderPayResultBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postPayPrePareOrder(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            // The check and both parse branches mirror the other single-bean methods, with
            // PreOrderPayResultBean as the target class.
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, PreOrderPayResultBean::class.java)
            } else {
                JsonUtil.fromJson(data, PreOrderPayResultBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is PreOrderPayResultBean) {
                throw ApiException(result.code, result.message)
            }
            " " as PreOrderPayResultBean
        }
    }

    /**
     * Returns a SandPerIdentityVerBean, following the same decrypt, count, verify and parse order.
     * The map must hold non-null values.
     */
    suspend fun postPersonalIdentityVerify(map: Map<String, Any>): SandPerIdentityVerBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postPersonalIdentityVerify(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            // The decrypted text is logged under the "data  " label before the branch is chosen.
            // The identity reply therefore reaches the log whether or not its sign later matches.
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, SandPerIdentityVerBean::class.java)
            } else {
                JsonUtil.fromJson(data, SandPerIdentityVerBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is SandPerIdentityVerBean) {
                throw ApiException(result.code, result.message)
            }
            " " as SandPerIdentityVerBean
        }
    }

    /**
     * Returns a CreateOrderQueryBean. A code other than "0000" fails before decryption, and a null
     * data field fails after it.
     */
    suspend fun postPrepareOrderQuery(map: Map<String, Any>): CreateOrderQueryBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.postPrepareOrderQuery(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, CreateOrderQueryBean::class.java)
            } else {
                JsonUtil.fromJson(data, CreateOrderQueryBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is CreateOrderQueryBean) {
                // With a "0000" code and null data, this throw ends the call with the server's
                // message.
                throw ApiException(result.code, result.message)
            }
            " " as CreateOrderQueryBean
        }
    }

    /**
     * Returns a SandLifeH5KeyBean. The map may carry null values.
     */
    suspend fun getLifeSandToken(map: Map<String, Any?>): SandLifeH5KeyBean {
        val apiService = RetrofitClient.apiService
        val body = encryptRequest(map)
        val result = apiService.getLifeSandToken(body)
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        }
        // 返回数据为空判断
        return if (result.data != null) {
            val key = App.concurrentHashMap[result.seqId]
            val data = CryptoUtil.decrypt(result, App.concurrentHashMap[result.seqId])
            if (JsonUtil.logAndParse(CryptoUtil.concat("data  ", data), data, ArrayMap::class.java).size > 0) {
                // 验签
                val signSplicing = CryptoUtil.signSplicing(data, key, "YOUR_SIGN_KEY")
                LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                // The sign is recomputed from the key-spliced data and compared exactly; a
                // mismatch throws with code "0000".
                if (!SignUtil.sign(signSplicing).equals(result.sign)) {
                    throw ApiException(result.code, "数据异常")
                }
                // 解析数据
                JsonUtil.fromJson(data, SandLifeH5KeyBean::class.java)
            } else {
                JsonUtil.fromJson(data, SandLifeH5KeyBean::class.java)
            }
        } else {
            // 数据为空时抛出接口异常
            if ((" " as Any) !is SandLifeH5KeyBean) {
                // A reply with code "0000" and no data field ends here in ApiException.
                throw ApiException(result.code, result.message)
            }
            " " as SandLifeH5KeyBean
        }
    }


}
