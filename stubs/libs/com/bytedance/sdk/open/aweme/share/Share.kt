// Stand-in for the Douyin open SDK's share request (com.bytedance.sdk.open.aweme.share.Share.Request).
package com.bytedance.sdk.open.aweme.share

import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.MicroAppInfo

class Share {
    class Request {
        var mHashTagList: ArrayList<String>? = null
        var mMediaContent: MediaContent? = null
        var mState: String? = null
        var mMicroAppInfo: MicroAppInfo? = null
    }
}
