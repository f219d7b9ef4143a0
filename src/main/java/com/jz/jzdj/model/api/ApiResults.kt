/*
 * Unencrypted counterpart of the response wrapper, in which data is plain JSON and success is code
 * "200". A non-success code throws ApiException and a null data throws NullPointerException. After
 * that, the list methods parse data with the caller's Type, while apiDataDecrypt always throws.
 */
package com.jz.jzdj.model.api

import androidx.annotation.Keep
import com.google.gson.Gson
import com.jz.jzdj.model.bean.BaseListBean
import com.jz.jzdj.model.bean.BaseListBeans
import logging.LogUtil
import java.lang.reflect.Type

@Keep
data class ApiResults constructor(

    val data: String?,
    val message: String,
    val total: String,
    val code: String,
) {

    fun <T> apiDataDecrypt(): T {
        if (code != "200") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            // no result type is available here, so this path ends in a NullPointerException
            throw NullPointerException()
        }
    }

    fun <T> apiListData(callback: TypeCallBack): BaseListBean<T> {
        if (code != "200") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            val gson = Gson()
            // There is no decryption or signature check here, so the callback's Type alone decides
            // the parsed shape.
            return gson.fromJson<BaseListBean<T>>(data, callback.getType())
        }
    }

    fun <T> apiListDatas(callback: TypeCallBack): BaseListBeans<T> {
        // Logging happens before any check, so failed responses are recorded too.
        LogUtil.log("datassss  code:$code" + "data:" + data)
        if (code != "200") {
            throw ApiException(code, message)
        } else if (data == null) {
            throw NullPointerException()
        } else {
            //Gson数据解析
            val gson = Gson()
            //4.解析
            return gson.fromJson<BaseListBeans<T>>(data, callback.getType())
        }
    }

    /**
     * The caller supplies the full generic Type, since T is erased at run time.
     */
    interface TypeCallBack {
        fun getType(): Type
    }
}
