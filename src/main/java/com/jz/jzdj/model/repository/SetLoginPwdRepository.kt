/*
 * Sends the set-login-password and set-pay-password requests through RetrofitClient.apiService
 * after passing the map through encryptRequest, and turns each reply into a String. Both methods
 * follow the same path. A code other than "0000" becomes an ApiException, and a null data field
 * yields a single space. Otherwise the data is decrypted with the key held in
 * App.concurrentHashMap under the reply's seqId, checked against the reply's sign, and returned.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.App
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.util.JsonUtil
import com.jz.jzdj.util.SignUtil
import com.orhanobut.logger.Logger
import logging.LogUtil
import unnamed.CryptoUtil.decrypt

class SetLoginPwdRepository : BaseRepository() {

    suspend fun postSetLoginPwd(
        map: Map<String, Any>
    ): String {
        val response =
            RetrofitClient.apiService.postSetLoginPwd(encryptRequest(map))
        return if (response.code == "0000") {
            if (response.data == null) {
                " "
            } else {
                // The same seqId lookup feeds both decryption and the sign input; if no key is
                // stored under it, aesKey is null and the sign input contains the text "null".
                val aesKey = App.concurrentHashMap[response.seqId]
                /**
                 *解密DATA
                 * */
                val dataStr = decrypt(App.concurrentHashMap[response.seqId], response.data)

                Logger.d("data  $dataStr")

                // sign input: decrypted data + AES key + signing key
                val signSplicing = "$dataStr${aesKey}YOUR_SIGN_KEY"
                LogUtil.log("signSplicing  $signSplicing")
                val sign = SignUtil.sign(signSplicing)
                // A signature mismatch raises ApiException carrying the success code "0000" with
                // the message "数据异常", so callers cannot tell it from a server failure by code
                // alone.
                if (sign != response.sign) {
                    throw ApiException(response.code, "数据异常")
                }

                val tempMap = JsonUtil.fromJson(dataStr, ArrayMap::class.java)

                // If the decrypted text parses to a non-empty JSON object, it is parsed once more
                // as a String; if it parses to an empty object such as "{}", that raw text is
                // returned.
                if (tempMap.size > 0) {
                    JsonUtil.fromJson(
                        dataStr,
                        String::class.java
                    )
                } else {

                    dataStr
                }

            }


        } else {
            throw ApiException(response.code, response.message)
        }

    }


    /**
     * Same flow as postSetLoginPwd, differing only in the apiService endpoint that is called.
     */
    suspend fun postSetPayPwd(
        map: Map<String, Any>
    ): String {
        val response = RetrofitClient.apiService.postSetPayPwd(encryptRequest(map))

        return if (response.code == "0000") {
            if (response.data == null) {
                " "
            } else {
                val aesKey = App.concurrentHashMap[response.seqId]
                /**
                 *解密DATA
                 * */
                val dataStr = decrypt(App.concurrentHashMap[response.seqId], response.data)

                Logger.d("data  $dataStr")

                // sign input: decrypted data + AES key + signing key
                val signSplicing = "$dataStr${aesKey}YOUR_SIGN_KEY"
                LogUtil.log("signSplicing  $signSplicing")
                val sign = SignUtil.sign(signSplicing)
                if (sign != response.sign) {
                    throw ApiException(response.code, "数据异常")
                }

                val tempMap = JsonUtil.fromJson(dataStr, ArrayMap::class.java)

                if (tempMap.size > 0) {
                    JsonUtil.fromJson(
                        dataStr,
                        String::class.java
                    )
                } else {

                    dataStr
                }

            }


        } else {
            throw ApiException(response.code, response.message)
        }

    }
}
