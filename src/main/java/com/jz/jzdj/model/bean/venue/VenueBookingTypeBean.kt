/*
 * A sport entry that is Parcelable by hand, so it can be put in Intents and Bundles.
 */
package com.jz.jzdj.model.bean.venue

import android.os.Parcel
import android.os.Parcelable

/**
 * A sport a venue offers.
 */
data class VenueBookingTypeBean(
    var id: String = "",
    var name: String = ""
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, id then name. The !! holds because both fields are
     * written from non-null Strings.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds the static field it needs to rebuild the bean.
     */
    companion object CREATOR : Parcelable.Creator<VenueBookingTypeBean> {
        override fun createFromParcel(parcel: Parcel) = VenueBookingTypeBean(parcel)

        override fun newArray(size: Int): Array<VenueBookingTypeBean?> = arrayOfNulls(size)
    }
}
