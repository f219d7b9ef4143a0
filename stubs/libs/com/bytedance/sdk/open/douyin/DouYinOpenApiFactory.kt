// Stand-in for the Douyin open SDK's factory (com.bytedance.sdk.open.douyin): share opens an installed Douyin app.
package com.bytedance.sdk.open.douyin

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi

object DouYinOpenApiFactory {
    @JvmStatic
    fun create(activity: Activity) = DouYinOpenApi {
        // Prefer the full Douyin app, fall back to the lite app; the package manager knows neither when not installed
        val intent = listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite")
            .firstNotNullOfOrNull { activity.packageManager.getLaunchIntentForPackage(it) }
            ?: return@DouYinOpenApi false.also { Log.w("DouYinOpenApi", "no Douyin app installed to share to") }
        activity.startActivity(intent)
        true
    }
}
