/*
 * Carries an order query result and makes it Parcelable by hand: writeToParcel writes the seven
 * fields in declaration order, and CREATOR reads them back in that exact order, so any added,
 * removed or reordered field must change both places together.
 */
package com.jz.jzdj.model.bean

import android.os.Parcel
import android.os.Parcelable

data class CreateOrderQueryBean(
    val bank_order_no: String,
    val out_order_no: String,
    val pay_type: Int,
    val refund_amount: String,
    val status: String,
    val subject: String,
    val total_amount: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bank_order_no)
        parcel.writeString(out_order_no)
        parcel.writeInt(pay_type)
        parcel.writeString(refund_amount)
        parcel.writeString(status)
        parcel.writeString(subject)
        parcel.writeString(total_amount)
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderQueryBean> {
        /**
         * Each readString result is asserted non-null with !!, so a parcel holding a null string
         * throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): CreateOrderQueryBean {
            return CreateOrderQueryBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateOrderQueryBean?> {
            return arrayOfNulls(size)
        }
    }

}
