/*
 * Holds the details shown when confirming a venue booking: the buyer, the amount to pay, and one
 * venue with its list of booked sessions. @Parcelize generates the Parcelable code, so the whole
 * nested tree can be put into a Bundle.
 */
package com.jz.jzdj.model.bean.venue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * user_name is the only field without a default, so every caller must pass it; the other fields
 * start as an empty string or null.
 */
@Parcelize
data class VenueOrderConfirmBean(
    var user_name: String,
    var user_phone: String? = "",
    var pay_amount: String? = "",
    var venue: VenueOrderInfoBean? = null
) : Parcelable {

    /**
     * This type must be Parcelable too, or the outer class could not write its venue field.
     */
    @Parcelize
    data class VenueOrderInfoBean(
        var store_id: String? = "",
        var venue_id: String? = "",
        var venue_name: String? = "",
        var address: String? = "",
        var sport_name: String? = "",
        var list: List<VenueOrderSessionBean>? = null
    ) : Parcelable

    /**
     * Every value is kept as a String exactly as supplied; nothing here parses or checks the
     * times, dates or price.
     */
    @Parcelize
    data class VenueOrderSessionBean(
        var ground_id: String? = "",
        var ground_name: String? = "",
        var date: String? = "",

        var start_time: String? = "",
        var end_time: String? = "",
        var start_time_format: String? = "",
        var end_time_format: String? = "",

        var price: String? = "",
        var sports_type: String? = "",
        var sports_name : String? = "",

        var date_format:String? = ""
    ) : Parcelable
}
