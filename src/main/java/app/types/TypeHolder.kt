/*
 * Keeps one shared Gson type token for Any, exposed to Java as a static field.
 */
package app.types

import com.google.gson.reflect.TypeToken

object TypeHolder {

    @JvmField
    val objectType = object : TypeToken<Any>() {}
}
