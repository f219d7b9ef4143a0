/*
 * Item with an icon, link, name, app type and numeric type that can be passed between Android
 * components as a Parcelable.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Vajra(
    val icon: String,
    val link_url: String,
    val name: String,
    val app_type: String,
    val type: Int
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; any null string read throws at
     * its !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(link_url)
        parcel.writeString(name)
        parcel.writeString(app_type)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when rebuilding Vajra objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Vajra> {
        override fun createFromParcel(parcel: Parcel): Vajra {
            return Vajra(parcel)
        }

        override fun newArray(size: Int): Array<Vajra?> {
            return arrayOfNulls(size)
        }
    }
}
