package com.jz.jzdj.util

import java.nio.charset.Charset
import java.security.MessageDigest

object MD5Util {
    /**
     * Lowercase hex MD5 of the text's bytes in charsetName (an empty name: the platform's charset).
     */
    fun MD5Encode(origin: String, charsetName: String): String {
        val bytes = if (charsetName.isEmpty()) origin.toByteArray(Charset.defaultCharset()) else origin.toByteArray(charset(charsetName))
        return MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
