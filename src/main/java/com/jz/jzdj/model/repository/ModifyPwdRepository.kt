/*
 * Sends account-security requests (SMS sending, login and payment password confirmation, login and
 * payment password updates) and turns the server's encrypted replies into plain results. Each
 * method encrypts its map with the inherited encryptRequest and posts it through
 * RetrofitClient.apiService. It then treats only code "0000" as success and throws ApiException
 * for anything else. A successful reply is decrypted with the key that App.concurrentHashMap holds
 * under the reply's seqId. If the decrypted text parses to a non-empty map, its signature is
 * checked before conversion; an empty map is converted without any check.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.ModifyLoginBean
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import logging.LogUtil
import unnamed.CryptoUtil

/**
 * Holds no fields of its own; each call reads RetrofitClient.apiService and App.concurrentHashMap
 * when it runs, so all five methods share that state.
 */
class ModifyPwdRepository : BaseRepository() {
    /**
     * Returns the decrypted reply as text: a verified non-empty payload goes through
     * JsonUtil.fromJson as a String, an empty one is returned raw, and a null payload gives a
     * single space.
     */
    suspend fun postSendSms(
        map: Map<String, Any>
    ): String {
        val apiService = RetrofitClient.apiService
        // The caller's map is not sent as is; encryptRequest from BaseRepository wraps it before
        // the call.
        val result = apiService.postSendSms(encryptRequest(map))
        when (result.code) {
            "0000" -> {
                if (result.data == null) {
                    // A single space, not an empty string, is returned for a successful reply with
                    // no data.
                    return " "
                }
                // The same looked-up key both decrypts the payload and feeds the signature input,
                // so a wrong or missing entry for this seqId affects both steps.
                val key = App.concurrentHashMap[result.seqId]
                val string = CryptoUtil.decrypt(
                    result,
                    key,
                )

                // A non-empty payload must carry a valid signature
                return if (JsonUtil.logAndParse(
                        CryptoUtil.concat("data  ", string),
                        string,
                        ArrayMap::class.java
                    ).size > 0
                ) {
                    // The expected signature is built from the decrypted text, the key and a fixed
                    // sign key, then hashed by SignUtil.sign and compared with the server's sign
                    // by string equality.
                    val signSplicing =
                        CryptoUtil.signSplicing(string, key, "YOUR_SIGN_KEY")
                    LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == result.sign) {
                        JsonUtil.fromJson(string, String::class.java)
                    } else {
                        // A signature mismatch keeps the success code "0000" in the exception, so
                        // a caller that reads only the code cannot tell this case from success.
                        throw ApiException(result.code, "数据异常")
                    }
                } else {
                    // For example, a decrypted "{}" parses to a map of size 0 and is returned here
                    // as the raw text "{}" without a signature check.
                    string
                }
            }

            else -> {
                // Any code other than "0000" surfaces the server's own code and message to the
                // caller.
                throw ApiException(result.code, result.message)
            }
        }
    }

    /**
     * Follows the same steps and returns the same kinds of result as postSendSms; only the
     * endpoint differs.
     */
    suspend fun postLoginPwdConfirm(
        map: Map<String, Any>
    ): String {
        val apiService = RetrofitClient.apiService
        val result = apiService.postLoginPwdConfirm(encryptRequest(map))
        when (result.code) {
            "0000" -> {
                if (result.data == null) {
                    return " "
                }
                val key = App.concurrentHashMap[result.seqId]
                val string = CryptoUtil.decrypt(
                    result,
                    key,
                )

                // A non-empty payload must carry a valid signature
                return if (JsonUtil.logAndParse(
                        CryptoUtil.concat("data  ", string),
                        string,
                        ArrayMap::class.java
                    ).size > 0
                ) {
                    val signSplicing =
                        CryptoUtil.signSplicing(string, key, "YOUR_SIGN_KEY")
                    LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == result.sign) {
                        JsonUtil.fromJson(string, String::class.java)
                    } else {
                        throw ApiException(result.code, "数据异常")
                    }
                } else {
                    string
                }
            }

            else -> {
                throw ApiException(result.code, result.message)
            }
        }
    }

    /**
     * Same steps as postSendSms, posted to the payment confirmation endpoint.
     */
    suspend fun postLoginPayConfirm(
        map: Map<String, Any>
    ): String {
        val apiService = RetrofitClient.apiService
        val result = apiService.postLoginPayConfirm(encryptRequest(map))
        when (result.code) {
            "0000" -> {
                if (result.data == null) {
                    return " "
                }
                val key = App.concurrentHashMap[result.seqId]
                val string = CryptoUtil.decrypt(
                    result,
                    key,
                )

                // A non-empty payload must carry a valid signature
                return if (JsonUtil.logAndParse(
                        CryptoUtil.concat("data  ", string),
                        string,
                        ArrayMap::class.java
                    ).size > 0
                ) {
                    val signSplicing =
                        CryptoUtil.signSplicing(string, key, "YOUR_SIGN_KEY")
                    LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == result.sign) {
                        JsonUtil.fromJson(string, String::class.java)
                    } else {
                        throw ApiException(result.code, "数据异常")
                    }
                } else {
                    string
                }
            }

            else -> {
                throw ApiException(result.code, result.message)
            }
        }
    }

    /**
     * Unlike the String methods, this one converts both the verified and the empty payload into
     * ModifyLoginBean.
     */
    suspend fun postUpdateLoginPwd(
        map: Map<String, Any>
    ): ModifyLoginBean {
        val apiService = RetrofitClient.apiService
        val result = apiService.postUpdateLoginPwd(encryptRequest(map))
        when (result.code) {
            "0000" -> {
                if (result.data == null) {
                    // With no data, the blank string is returned only if it passes the
                    // ModifyLoginBean type check; otherwise the success code and server message
                    // are thrown as an ApiException.
                    return if ((" " as Any) is ModifyLoginBean) {
                        " " as ModifyLoginBean
                    } else {
                        throw ApiException(result.code, result.message)
                    }
                }
                val key = App.concurrentHashMap[result.seqId]
                val string = CryptoUtil.decrypt(
                    result,
                    key,
                )

                // A non-empty payload must carry a valid signature
                return if (JsonUtil.logAndParse(
                        CryptoUtil.concat("data  ", string),
                        string,
                        ArrayMap::class.java
                    ).size > 0
                ) {
                    val signSplicing =
                        CryptoUtil.signSplicing(string, key, "YOUR_SIGN_KEY")
                    LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == result.sign) {
                        JsonUtil.fromJson(string, ModifyLoginBean::class.java)
                    } else {
                        throw ApiException(result.code, "数据异常")
                    }
                } else {
                    // An empty payload such as "{}" is still handed to JsonUtil.fromJson, so the
                    // caller gets a ModifyLoginBean without a signature check.
                    JsonUtil.fromJson(string, ModifyLoginBean::class.java)
                }
            }

            else -> {
                throw ApiException(result.code, result.message)
            }
        }
    }

    /**
     * Same flow as postUpdateLoginPwd, including the null-data type check, posted to the payment
     * password endpoint.
     */
    suspend fun postUpdatePayPwd(
        map: Map<String, Any>
    ): ModifyLoginBean {
        val apiService = RetrofitClient.apiService
        val result = apiService.postUpdatePayPwd(encryptRequest(map))
        when (result.code) {
            "0000" -> {
                if (result.data == null) {
                    return if ((" " as Any) is ModifyLoginBean) {
                        " " as ModifyLoginBean
                    } else {
                        throw ApiException(result.code, result.message)
                    }
                }
                val key = App.concurrentHashMap[result.seqId]
                val string = CryptoUtil.decrypt(
                    result,
                    key,
                )

                // A non-empty payload must carry a valid signature
                return if (JsonUtil.logAndParse(
                        CryptoUtil.concat("data  ", string),
                        string,
                        ArrayMap::class.java
                    ).size > 0
                ) {
                    val signSplicing =
                        CryptoUtil.signSplicing(string, key, "YOUR_SIGN_KEY")
                    LogUtil.log(CryptoUtil.concat("signSplicing  ", signSplicing))
                    val sign = SignUtil.sign(signSplicing)
                    if (sign == result.sign) {
                        // The verified text is parsed into ModifyLoginBean only after the computed
                        // and received signs match.
                        JsonUtil.fromJson(string, ModifyLoginBean::class.java)
                    } else {
                        throw ApiException(result.code, "数据异常")
                    }
                } else {
                    JsonUtil.fromJson(string, ModifyLoginBean::class.java)
                }
            }

            else -> {
                throw ApiException(result.code, result.message)
            }
        }
    }
}
