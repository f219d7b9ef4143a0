/*
 * Bundles a store's sport types, venues and dates, and filters the venues by the chosen sport's
 * name.
 */
package com.jz.jzdj.model.bean.venue

/**
 * 场馆预约
 */
data class BookingAppointmentsBean(
    var store_id: Int = 0,
    var sport_list: List<VenueBookingTypeBean> = listOf(),
    var venue_list: List<VenueBookingDetailItemBen> = listOf(),
    var date_list: List<VenueBookingDateBean> = listOf(),
) {
    //根据选择的运动类型返回数据
    fun getVenueList(bean: VenueBookingTypeBean?): List<VenueBookingDetailItemBen> {
        val list = arrayListOf<VenueBookingDetailItemBen>()
        venue_list.forEach {
            // A null bean gives a null name, so only venues with a null sport_name can match.
            if (bean?.name == it.sport_name) {
                list.add(it)
            }
        }
        return list
    }
}
