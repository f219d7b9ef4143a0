/*
 * Every field is a nullable var, including an Android Bitmap, so each can be set or cleared after
 * construction.
 */
package com.jz.jzdj.model.bean

import android.graphics.Bitmap

data class BusQrCodeEncryDataBean(

    var message: String?,
    var qrcDueTime: Int?,
    var bitmap: Bitmap?,
    var createTime:String?
){

}
