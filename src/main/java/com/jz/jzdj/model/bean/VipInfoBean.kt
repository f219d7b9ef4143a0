/*
 * VIP membership details that can be sent between Android components as a Parcelable, written and
 * read field by field.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

data class VipInfoBean(
    val expire_time: String,//vip过期时间
    val icon: String,//icon
    val interest_list: List<String>,//权益文案
    val level_name: String//等级名称
):Parcelable {
    /**
     * Must read in the same order as writeToParcel: a string, a string, a string list, then a
     * string; any null read throws at its !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expire_time)
        parcel.writeString(icon)
        // Written as a string list so createStringArrayList can rebuild it on the read side.
        parcel.writeStringList(interest_list)
        parcel.writeString(level_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipInfoBean> {
        override fun createFromParcel(parcel: Parcel): VipInfoBean {
            return VipInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<VipInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
