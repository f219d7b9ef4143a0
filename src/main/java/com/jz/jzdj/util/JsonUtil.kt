package com.jz.jzdj.util

import com.google.gson.Gson

object JsonUtil {
    /**
     * Gson, except that a String result is the JSON text itself (as fastjson reads an object into
     * a String).
     */
    fun <T> fromJson(json: String, cls: Class<T>): T = if (cls == String::class.java) cls.cast(json) else Gson().fromJson(json, cls)
}
