package androidx.appcompat.graphics.drawable

import com.jz.jzdj.util.JsonUtil
import timber.log.Timber

/**
 * The project's own helper (not AndroidX): logs the message, then reads the JSON as cls.
 */
object a_2 {
    fun <T> g(message: String, args: Array<Any>, json: String, cls: Class<T>): T {
        Timber.d(message, *args)
        return JsonUtil.fromJson(json, cls)
    }
}
