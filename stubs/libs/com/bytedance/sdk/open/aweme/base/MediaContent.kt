// Stand-in for the Douyin open SDK's media classes (com.bytedance.sdk.open.aweme.base): what a share request carries.
package com.bytedance.sdk.open.aweme.base

interface IMediaObject

class MediaContent {
    var mMediaObject: IMediaObject? = null
}

class VideoObject : IMediaObject {
    var mVideoPaths: ArrayList<String>? = null
}

class MicroAppInfo {
    @JvmField var appTitle: String? = null
    @JvmField var description: String? = null
    @JvmField var appId: String? = null
    @JvmField var appUrl: String? = null

    fun setAppTitle(appTitle: String?) { this.appTitle = appTitle }

    fun setDescription(description: String?) { this.description = description }

    fun setAppId(appId: String?) { this.appId = appId }

    fun setAppUrl(appUrl: String?) { this.appUrl = appUrl }
}
