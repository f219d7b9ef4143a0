/*
 * Wraps an encrypted server response and turns it into typed data. Each method throws ApiException
 * when the code is not the success value and NullPointerException when data is null. Otherwise it
 * decrypts data with the value stored in App.concurrentHashMap under this response's seqId,
 * re-signs the plaintext and compares the result with sign. Only the list methods parse on a
 * match. apiDataDecrypt and apiListData expect "0000", while apiListDatas expects "200". The seqId
 * entry must be in the map before any of these is called.
 */
package com.jz.jzdj.model.api

import android.util.ArrayMap
import androidx.annotation.Keep
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.BaseListBeans
import com.jz.jzdj.util.SignUtil
import logging.LogUtil
import timber.log.Timber
import unnamed.CryptoUtil
import java.lang.reflect.Type

@Keep
data class ApiResult constructor(

    val data: String?,
    val message: String,
    val seqId: String,
    val code: String,
    val sign: String,
) {

    /**
     * Whatever the input, callers get an exception here, never a value of T.
     */
    fun <T> apiDataDecrypt(): T {
        if (code != "0000") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            //1.解密
            val decrypt: String = CryptoUtil.decrypt(App.concurrentHashMap[seqId], data)
            Timber.d("data  $decrypt")
            // The map parse only checks whether the decrypted JSON object has any fields, and an
            // empty object skips the signature check.
            val arrayMap = Gson().fromJson(decrypt, ArrayMap::class.java)

            if (arrayMap.size > 0) {
                //2.拼接签名
                val signatureSplicing = CryptoUtil.signSplicing(decrypt, App.concurrentHashMap[seqId], "YOUR_SIGN_KEY")
                //3.解密后得到的data数据跟后端传来的签名sign数据进行比较，一致才执行业务处理
                val sign = SignUtil.sign(signatureSplicing)
                if (sign == this.sign) {
                    // no result type is available here, so this path ends in a NullPointerException
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Decrypts and verifies the payload, then parses the plaintext with the Type from callback.
     * That Type must describe BaseListBean of T, or the result will not match what callers expect.
     */
    fun <T> apiListData(callback: TypeCallBack): BaseListBean<T> {
        if (code != "0000") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            //1.解密
            val decrypt: String = CryptoUtil.decrypt(App.concurrentHashMap[seqId], data)
            Timber.d("data  $decrypt")
            val arrayMap = Gson().fromJson(decrypt, ArrayMap::class.java)
            if (arrayMap.size > 0) {
                //2.拼接签名
                val signatureSplicing = CryptoUtil.signSplicing(decrypt, App.concurrentHashMap[seqId], "YOUR_SIGN_KEY")
                //3.解密后得到的data数据跟后端传来的签名sign数据进行比较，一致才执行业务处理
                val sign = SignUtil.sign(signatureSplicing)
                if (sign == this.sign) {
                    //Gson数据解析
                    val gson = Gson()
                    //4.解析
                    return gson.fromJson<BaseListBean<T>>(decrypt, callback.getType())
                } else {
                    // A signature mismatch surfaces as NullPointerException rather than
                    // ApiException, so callers cannot tell it apart from missing data by its code.
                    throw NullPointerException()
                }
            } else {
                // An empty decrypted object yields a bean with all four fields null instead of an
                // error.
                return BaseListBean(null, null, null, null)
            }
        }
    }

    /**
     * Same flow as apiListData, but it builds BaseListBeans, expects code "200" and first logs the
     * code and the still-encrypted data.
     */
    fun <T> apiListDatas(callback: TypeCallBack): BaseListBeans<T> {
        LogUtil.log("datassss  code:$code" + "data:" + data)
        if (code != "200") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            //1.解密
            val decrypt: String = CryptoUtil.decrypt(App.concurrentHashMap[seqId], data)
            Timber.d("datassss  $decrypt")
            val arrayMap = Gson().fromJson(decrypt, ArrayMap::class.java)
            if (arrayMap.size > 0) {
                //2.拼接签名
                val signatureSplicing = CryptoUtil.signSplicing(decrypt, App.concurrentHashMap[seqId], "YOUR_SIGN_KEY")
                //3.解密后得到的data数据跟后端传来的签名sign数据进行比较，一致才执行业务处理
                val sign = SignUtil.sign(signatureSplicing)
                if (sign == this.sign) {
                    //Gson数据解析
                    val gson = Gson()
                    //4.解析
                    return gson.fromJson<BaseListBeans<T>>(decrypt, callback.getType())
                } else {
                    throw NullPointerException()
                }
            } else {
                return BaseListBeans(null, null, null, null)
            }
        }
    }

    /**
     * T is erased at run time, so Gson needs the full generic Type from the caller.
     */
    interface TypeCallBack {
        fun getType(): Type
    }
}
