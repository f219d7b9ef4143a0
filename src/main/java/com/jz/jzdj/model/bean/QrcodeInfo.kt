/*
 * Carries five string fields between Android components by flattening them into a Parcel and
 * rebuilding them in the same order. writeToParcel writes the fields, and the static CREATOR reads
 * them back.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

    data class QrcodeInfo(
        val code_url: String,
        val expire_time: String,
        val msg_code: String,
        val sku_name: String,
        val rules: String
    ):Parcelable{

        /**
         * The write order (code_url, expire_time, msg_code, sku_name, rules) must match the read
         * order in createFromParcel, because a Parcel has no field names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code_url)
            parcel.writeString(expire_time)
            parcel.writeString(msg_code)
            parcel.writeString(sku_name)
            parcel.writeString(rules)
        }

        /**
         * Returning 0 declares that no special objects, such as file descriptors, are in the
         * parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<QrcodeInfo> {
            /**
             * Each !! throws if the parcel holds a null string at that position.
             */
            override fun createFromParcel(parcel: Parcel): QrcodeInfo {
                return QrcodeInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<QrcodeInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QrcodeInfo> = Creator()
        }
    }
