/*
 * Holds one venue's store details and sport list and lets the whole object pass through an Android
 * Parcel. writeToParcel writes the fields in declaration order, then the list size and each
 * element. The Parcel constructor, reached through CREATOR, reads them back in exactly that order,
 * so the two must always change together.
 */
package com.jz.jzdj.model.bean.venue

import android.os.Parcel
import android.os.Parcelable

data class VenueBookingBean(
    var store_id: Int = 0,
    var store_name: String = "",
    var store_image: String = "",
    var address: String = "",
    var latitude: String = "",
    var longitude: String = "",
    var price_range: String = "",
    var price_unit: String = "",
    var distance: String = "",
    var channel_id: String = "",
    var sport_list: List<VenueBookingTypeBean> = listOf()
) : android.os.Parcelable {
    /**
     * The !! makes a null string throw during reading, so every written string must be non-null,
     * as the empty-string defaults keep it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { VenueBookingTypeBean.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(store_id)
        parcel.writeString(store_name)
        parcel.writeString(store_image)
        parcel.writeString(address)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(price_range)
        parcel.writeString(price_unit)
        parcel.writeString(distance)
        parcel.writeString(channel_id)
        // Size followed by each element, without per-element null markers
        parcel.writeInt(sport_list.size)
        for (bean in sport_list) {
            bean.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VenueBookingBean> {
        override fun createFromParcel(parcel: Parcel): VenueBookingBean {
            return VenueBookingBean(parcel)
        }

        /**
         * Gives a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<VenueBookingBean?> {
            return arrayOfNulls(size)
        }
    }
}
