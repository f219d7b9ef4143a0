// Stand-in for MMKV (com.tencent.mmkv): its native library cannot load on this JVM, so the values live in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val preferences: SharedPreferences) {
    fun encode(key: String, value: String?): Boolean {
        preferences.edit().putString(key, value).apply()
        return true
    }

    /** Keeps the object's parcel bytes (Base64), as MMKV keeps them. */
    fun encode(key: String, value: Parcelable): Boolean {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, value.describeContents())
        val bytes = parcel.marshall()
        parcel.recycle()
        return encode(key, Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    fun decodeString(key: String): String? = preferences.getString(key, null)

    fun clearAll() = preferences.edit().clear().apply()

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
