/*
 * Keeps a card's amount, number, type and status as strings, and implements Parcelable so
 * instances can be passed through an Android Parcel.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

data class CardQueryBean(
    val card_amount: String,
    val card_no: String,
    val card_type: String,
    val status: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<CardQueryBean> {
        /**
         * Strings are read in the same order writeToParcel writes them; a different order would
         * shuffle the values, and !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel) = CardQueryBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!

        )

        override fun newArray(size: Int) = arrayOfNulls<CardQueryBean?>(size)
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(card_amount)
        parcel.writeString(card_no)
        parcel.writeString(card_type)
        parcel.writeString(status)
    }
}
