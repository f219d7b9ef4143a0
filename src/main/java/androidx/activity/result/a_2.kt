package androidx.activity.result

import com.jz.jzdj.util.JsonUtil

/**
 * The project's own helper (not AndroidX): reads the JSON as cls.
 */
object a_2 {
    fun <T> d(json: String, cls: Class<T>): T = JsonUtil.fromJson(json, cls)
}
