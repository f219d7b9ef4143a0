/*
 * Page title and URL, plus an optional type and user key, carried between Android components as a
 * Parcelable.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

data class WebDataBean(
    val title: String,
    val webUrl: String,
    var type:Int?=2,
    var userkey:String?="",
) : Parcelable {
    /**
     * Reads in writeToParcel's order; type arrives as a flag int followed by the value only when
     * the flag is nonzero, e.g. 1 then 2 gives type 2, while 0 alone gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // a leading 0 marks a null type
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(webUrl)
        // Copied to a local so the smart cast to Int holds, since type is a mutable var.
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(userkey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebDataBean> {
        override fun createFromParcel(parcel: Parcel): WebDataBean {
            return WebDataBean(parcel)
        }

        override fun newArray(size: Int): Array<WebDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
