package com.jz.jzdj.model.bean.venue

/**
 * 场馆详情: a store with its sports and venues.
 */
data class VenueBookingDetailBean(
    var store_id: Int = 0,
    var store_name: String = "",
    var store_image: String = "",
    var address: String = "",
    var sport_list: List<VenueBookingTypeBean> = listOf(),
    var venue_list: List<VenueBookingDetailItemBen> = listOf()
)
