/*
 * Models a venue order's details as nested Parcelable data classes so the whole tree can travel
 * through a Parcel in one piece. The top-level bean holds optional user, payment and venue
 * sections. The venue section holds a list of VenueListBean entries, and each entry may carry a
 * QcodeInfoBean. Each writeToParcel writes its fields in a fixed order and writes child beans
 * inline in the same parcel. The matching Parcel constructor or CREATOR reads them back in exactly
 * that order, so adding, removing or reordering a field means changing both sides together.
 */
package com.jz.jzdj.model.bean.venue

import android.os.Parcel
import android.os.Parcelable

data class VenueOrderDetailBean(
    var user_info: UserInfoBean? = null,
    var pay_info: PayInfoBean? = null,
    var venue_info: VenueInfoBean? = null
) : Parcelable {
    // Each nullable child is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else UserInfoBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PayInfoBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VenueInfoBean.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Writes the three sections in the order the Parcel constructor reads them. For example, with
     * only pay_info set, the parcel receives 0, then 1 followed by the payment fields, then 0;
     * reading it back rebuilds user_info and venue_info as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets Kotlin smart-cast it to non-null, since the property
        // itself could change between the check and the call.
        val userInfo = user_info
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        val payInfo = pay_info
        if (payInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payInfo.writeToParcel(parcel, flags)
        }
        val venueInfo = venue_info
        if (venueInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            venueInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because none of the written values is a file descriptor; the same holds for every
     * nested bean below.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds two strings written and read in the same order; readString may yield null, which the
     * nullable properties accept, so a null name or phone survives the round trip.
     */
    data class UserInfoBean(
        var user_name: String? = "",
        var user_phone: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(user_name)
            parcel.writeString(user_phone)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Called directly by the parent constructor to read this bean inline, right after its
         * presence flag.
         */
        companion object CREATOR : Parcelable.Creator<UserInfoBean> {
            override fun createFromParcel(parcel: Parcel): UserInfoBean {
                return UserInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<UserInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PayInfoBean(
        var create_time: String? = "",
        var pay_time: String? = "",
        var pay_status: String? = "",
        var status_title: String? = "",
        var pay_amount: String? = "",
        var total_amount: String? = "",
        var wait_pay_time: Int? = 0
    ) : Parcelable {
        /**
         * The six strings come first, then wait_pay_time as a flag, followed by the value only
         * when the flag is nonzero.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(create_time)
            parcel.writeString(pay_time)
            parcel.writeString(pay_status)
            parcel.writeString(status_title)
            parcel.writeString(pay_amount)
            parcel.writeString(total_amount)
            // wait_pay_time has its own presence flag so that null and 0 stay distinct. A value of
            // 30 is written as 1, 30 and a value of 0 as 1, 0, while null writes only 0 and the
            // constructor returns null without reading a second int.
            val waitPayTime = wait_pay_time
            if (waitPayTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(waitPayTime)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PayInfoBean> {
            override fun createFromParcel(parcel: Parcel): PayInfoBean {
                return PayInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<PayInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VenueInfoBean(
        var venue_name: String? = "",
        var address: String? = "",
        var sport_name: String? = "",
        var list: MutableList<VenueListBean>? = mutableListOf()
    ) : Parcelable {
        /**
         * The list is stored as a presence flag, a size, then each item inline. MutableList calls
         * its initializer once per index in order, so each call consumes the next VenueListBean in
         * the parcel. Two items read as 1, 2, item, item; an empty list reads as 1, 0 and comes
         * back empty rather than null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                VenueListBean.CREATOR.createFromParcel(parcel)
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(venue_name)
            parcel.writeString(address)
            parcel.writeString(sport_name)
            val venueList = list
            if (venueList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size must come before the items, because the reader needs it to know how
                // many items to read.
                parcel.writeInt(venueList.size)
                for (bean in venueList) {
                    bean.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VenueInfoBean> {
            override fun createFromParcel(parcel: Parcel): VenueInfoBean {
                return VenueInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<VenueInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other beans, this one has no Parcel constructor, and its CREATOR builds it from
     * positional arguments instead. isSelect is written as well, so the selection state travels
     * with the item.
     */
    data class VenueListBean(
        var trade_status: String? = "",
        var order_id: String? = "",
        var ground_name: String? = "",
        var pay_amount: String? = "",
        var date: String? = "",
        var time: String? = "",
        var qcode_info: QcodeInfoBean? = null,
        var isSelect: Boolean = false,//是否选中
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(trade_status)
            parcel.writeString(order_id)
            parcel.writeString(ground_name)
            parcel.writeString(pay_amount)
            parcel.writeString(date)
            parcel.writeString(time)
            val qcodeInfo = qcode_info
            if (qcodeInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                qcodeInfo.writeToParcel(parcel, flags)
            }
            // The boolean is stored as an int, 1 for true and 0 for false, as the last value of
            // the item.
            parcel.writeInt(if (isSelect) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VenueListBean> {
            override fun createFromParcel(parcel: Parcel): VenueListBean {
                // The arguments are positional and must follow the write order exactly; the final
                // read treats any nonzero int as true, so a written 1 restores isSelect.
                return VenueListBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else QcodeInfoBean.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<VenueListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Six strings with no presence flags; a null string round-trips as null through writeString
     * and readString.
     */
    data class QcodeInfoBean(
        var user_name: String? = "",
        var user_phone: String? = "",
        var qcode_url: String? = "",
        var ground_name: String? = "",
        var date: String? = "",
        var time: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(user_name)
            parcel.writeString(user_phone)
            parcel.writeString(qcode_url)
            parcel.writeString(ground_name)
            parcel.writeString(date)
            parcel.writeString(time)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QcodeInfoBean> {
            override fun createFromParcel(parcel: Parcel): QcodeInfoBean {
                return QcodeInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<QcodeInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point for reading the whole tree; it delegates to the Parcel constructor, which in
     * turn calls each nested CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<VenueOrderDetailBean> {
        override fun createFromParcel(parcel: Parcel): VenueOrderDetailBean {
            return VenueOrderDetailBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VenueOrderDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
