package com.jz.jzdj.util

import com.google.gson.Gson
import logging.LogUtil

object JsonUtil {
    /**
     * Gson, except that a String result is the JSON text itself (as fastjson reads an object into
     * a String).
     */
    fun <T> fromJson(json: String, cls: Class<T>): T = if (cls == String::class.java) cls.cast(json) else Gson().fromJson(json, cls)

    /**
     * Logs the message, then reads the JSON as cls.
     */
    fun <T> logAndParse(message: String, json: String, cls: Class<T>): T {
        LogUtil.log(message)
        return fromJson(json, cls)
    }
}
