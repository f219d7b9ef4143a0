/*
 * Carries one bookable date as four strings, each empty by default.
 */
package com.jz.jzdj.model.bean.venue

data class VenueBookingDateBean(
    var date: String = "",
    var week: String = "",
    var date_str: String = "",
    var date_format: String = "",
)
