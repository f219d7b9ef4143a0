package unnamed

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * The stored text under key, "" when nothing is stored.
 */
fun getMkvStrValue(key: String): String = MMKV.defaultMMKV().decodeString(key) ?: ""

fun putMkvStrValue(key: String, value: String) {
    MMKV.defaultMMKV().encode(key, value)
}

fun putMkvObjectValue(key: String, value: Parcelable) {
    MMKV.defaultMMKV().encode(key, value)
}

/**
 * Forgets everything stored (signing out).
 */
fun clearMkvValue() = MMKV.defaultMMKV().clearAll()

/**
 * Keeps a value in the app's SharedPreferences (file: the package name).
 */
fun putSpValue(context: Context, key: String, value: String) =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
