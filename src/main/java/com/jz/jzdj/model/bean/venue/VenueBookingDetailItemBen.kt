package com.jz.jzdj.model.bean.venue

/**
 * One venue of a store, for one sport.
 */
data class VenueBookingDetailItemBen(
    var venue_id: String? = "",
    var venue_name: String? = "",
    var venue_image: String? = "",
    var sport_name: String? = ""
)
