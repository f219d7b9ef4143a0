// Stand-in for the Douyin open SDK's API interface (com.bytedance.sdk.open.douyin.api): sharing only.
package com.bytedance.sdk.open.douyin.api

import com.bytedance.sdk.open.aweme.share.Share

fun interface DouYinOpenApi {
    /** False when no app to share to is installed. */
    fun share(request: Share.Request): Boolean
}
