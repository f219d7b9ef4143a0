/*
 * Shorthands for JsonUtil.fromJson: a reified target type, or ArrayMap for untyped JSON.
 */
package com.jz.jzdj.model.repository

import android.util.ArrayMap
import com.jz.jzdj.util.JsonUtil

inline fun <reified T> String.fromJson(): T = JsonUtil.fromJson(this, T::class.java)

fun String.parseToMap(): Map<*, *> = JsonUtil.fromJson(this, ArrayMap::class.java)
