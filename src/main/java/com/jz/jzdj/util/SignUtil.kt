package com.jz.jzdj.util

import com.google.gson.Gson
import java.util.TreeMap

object SignUtil {
    /**
     * The request parameters as JSON with their keys sorted: the text that is encrypted and signed.
     */
    fun buildSignString(map: Map<String, Any?>): String = Gson().toJson(TreeMap(map))

    /**
     * The one hash of the protocol (MD5 of the UTF-8 text).
     */
    fun sign(text: String): String = MD5Util.MD5Encode(text, "UTF-8")
}
