/*
 * Shows a web page in a WebView screen and can share a user-picked video to Douyin. The page URL
 * and title come from the extras that goPage sets, with the privacy policy URL as the fallback. A
 * JS bridge is registered under the name MxApp. openImageActivity stores its JSON argument, clears
 * mUri and asks for storage permissions; if they are granted, a video picker opens.
 * onActivityResult turns the picked Uri into a file path, adds it to mUri and calls share, which
 * builds a Douyin share request from mUri and the stored JSON. douYinOpenApi must first be created
 * in onCreate.
 */
package com.jz.jzdj.ui.login

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.MicroAppInfo
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.jz.jzdj.R
import com.jz.jzdj.base.BaseJSInterface
import com.jz.jzdj.base.BaseWebViewActivity
import com.jz.jzdj.constants.URL_PRIVACY_POLICY
import com.jz.jzdj.model.ShareDyBean
import com.jz.jzdj.util.SystemUtil
import permissions.PermissionRequest
import permissions.PermissionResult
import unnamed.ActivityHelper
import unnamed.showToast

class PrivacyPolicyActivity : BaseWebViewActivity() {
    companion object {

        /**
         * Takes one of three branches. Granted opens the system picker for videos under request
         * code PHOTO_REQUEST_GALLERY, which onActivityResult checks. Denied shows a toast. Any
         * other result shows a confirm dialog whose confirm button opens this app's settings page;
         * its cancel button does nothing.
         */
        private fun handleImagePermission(
            activity: PrivacyPolicyActivity, result: PermissionResult
        ) {
            if (result.granted) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setType("video/*")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                activity.startActivityForResult(
                    intent, activity.PHOTO_REQUEST_GALLERY
                )
            } else if (result.denied) {
                activity.showToast("拒绝存储权限不能使用该功能")
            } else {
                activity.showConfirmDialog(
                    "请开存储权限",
                    "取消",
                    "确认",
                    {/*取消，不做任何事*/ },
                    {/*确定，打开系统权限设置的二级页面*/
                        SystemUtil.openAppDetailsInSetting(activity)
                    }
                )
            }
        }

        @JvmStatic
        fun onAccept(activity: PrivacyPolicyActivity, result: PermissionResult) = handleImagePermission(activity, result)

        /**
         * 跳页
         */
        fun goPage(title: String, url: String) {
            // Passes the extras "title" and "url", which getWebTitle and getWebUrl read back when
            // the screen starts.
            ActivityHelper.startActivity(
                PrivacyPolicyActivity::class.java, mapOf(
                    "title" to title,
                    "url" to url
                )
            )
        }
    }

    var douYinOpenApi: DouYinOpenApi? = null
    var jsonData: String? = null;
    /**
     * Request code for the picker; a result with any other code is ignored by onActivityResult.
     */
    val PHOTO_REQUEST_GALLERY = 10
    /**
     * File paths handed to the Douyin video object. openImageActivity clears the list and each
     * successful pick adds one path.
     */
    private val mUri = ArrayList<String>()


    /**
     * Only shareType 0 fills in the request; any other value sends an empty Share.Request. Returns
     * whatever douYinOpenApi.share returns.
     */
    private fun share(shareType: Int): Boolean {
        val req = Share.Request();
        if (shareType == 0) {
            val videoObject = VideoObject();
            videoObject.mVideoPaths = mUri
            req.mHashTagList = ArrayList()
            val mediaContent = MediaContent();
            mediaContent.mMediaObject = videoObject;
            req.mMediaContent = mediaContent;
            req.mState = "ss"
            val shared =
                Gson().fromJson<ShareDyBean>(jsonData, ShareDyBean::class.java);
            val microAppInfo = MicroAppInfo()
            microAppInfo.setAppTitle(shared.appTitle)
            microAppInfo.setDescription(shared.description)
            microAppInfo.setAppId(shared.appId)
            microAppInfo.setAppUrl(shared.appUrl)
            req.mMicroAppInfo = microAppInfo
        }
        return douYinOpenApi!!.share(req);
    }


    override fun getWebUrl(): String {
        val url = intent.getStringExtra("url");
        // Opening this screen without a "url" extra shows the privacy policy page.
        return url ?: URL_PRIVACY_POLICY;
    }

    override fun getWebTitle(): String {
        val title = intent.getStringExtra("title");
        return title ?: "";
    }

    override fun getJsMapObject(): MutableMap<String, Any> {
        val mapObject = ArrayMap<String, Any>();
        // Scripts in the page reach the bridge through the global name MxApp.
        mapObject["MxApp"] = BaseJSInterface(mAgentWeb, this)
        return mapObject
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val bar = ImmersionBar.with(this, false)
        bar.transparentStatusBar()
        bar.statusBarDarkFont(true)
        showStatusBar()
        bar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Keeps the WebView's default user agent and adds " MxApp/Android" to its end, so the page
        // receives both.
        var defaultUserAgent = mAgentWeb.agentWebSettings.webSettings.userAgentString
        defaultUserAgent = "$defaultUserAgent MxApp/Android"
        // 设置背的userAgent 字段
        mAgentWeb.agentWebSettings.webSettings.userAgentString = defaultUserAgent

        // Hides the title view from the shared layout on this screen.
        findViewById<View>(R.id.title_activity).setVisibility(View.GONE)
    }

    /**
     * 打开图片
     */
    fun openImageActivity(json: String) {
        // An empty argument stops the flow here, before any permission request, so no share can
        // follow.
        if (json.length == 0){
            showToast("数据出错")
            return;
        }
        // Clearing first means only the next picked video is shared, not one from an earlier call.
        mUri.clear();
        jsonData = json
        PermissionRequest(this).
        permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request { handleImagePermission(this, it) }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with the picker's request code is handled. The Uri is turned
        // into a path by scheme. An empty scheme or file gives getPath(). http gives the whole
        // string. content is looked up in the MediaStore. Any other scheme leaves uri null and
        // leads to the error toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                var imageUri: Uri? = null;
                if (data != null) {
                    imageUri = data.getData()
                }
                var uri: String? = null;
                if (imageUri != null) {
                    val scheme: String? = imageUri.getScheme()
                    if (TextUtils.isEmpty(scheme)) {
                        uri = imageUri.getPath()
                    } else if (ContentResolver.SCHEME_FILE == scheme) {
                        //如果是本地文件
                        uri = imageUri.getPath()
                    } else if ("http" == scheme) {
                        uri = imageUri.toString()
                    } else if (ContentResolver.SCHEME_CONTENT == scheme) {
                        val wholeID = imageUri.getLastPathSegment()
                        var id = wholeID
                        if (!TextUtils.isEmpty(wholeID) && wholeID!!.contains(":")) {
                            // For a last segment such as "video:42", id becomes "42". A segment
                            // with no colon is used as it is.
                            id = wholeID.split(":")[1]
                        }
                        // Starting from "" rather than null lets the isEmpty check below start the
                        // second lookup when the first query finds nothing.
                        uri = ""
                        val columns = arrayOf(MediaStore.Images.Media.DATA)
                        var cursor: Cursor? = null
                        try {
                            cursor = contentResolver.query(imageUri, columns, null, null, null)
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    uri = cursor.getString(0)
                                }
                                cursor.close()
                            }
                        } catch (e: Exception) {
                        } finally {
                            // Runs even when the query throws. Closing a cursor a second time is
                            // wrapped so it cannot raise.
                            if (cursor != null) {
                                try {
                                    cursor.close()
                                } catch (e: Exception) {
                                }
                            }
                        }
                        if (TextUtils.isEmpty(uri)) {
                            cursor = null
                            try {
                                // Second lookup: finds the row in the external video table whose
                                // _ID equals the id parsed above, and reads its DATA column.
                                val selection = MediaStore.Images.Media._ID + "= ?"
                                cursor = contentResolver.query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    columns,
                                    selection,
                                    arrayOf(id),
                                    null
                                )
                                if (cursor != null && cursor.moveToFirst()) {
                                    uri = cursor.getString(0)
                                }
                                cursor?.close()
                            } catch (e: Exception) {
                            } finally {
                                if (cursor != null) {
                                    try {
                                        cursor.close()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
                // A null or empty result from every branch ends with a toast, and nothing is
                // shared.
                if (uri.isNullOrEmpty()) {
                    showToast("数据出错")
                    return
                }
                mUri.add(uri)

                // mUri now holds exactly this one path, and type 0 is the only type that builds a
                // video request.
                share(0);
            }

        }
    }


    override fun onBackPressed() {
        // Back steps through the WebView history first. The screen closes only when back() returns
        // false.
        if (!mAgentWeb.back()) {
            super.onBackPressed()
        }
    }
}
