/*
 * Holds one venue's details: nullable text fields that default to empty strings, a plane_image
 * list, and two lists of type/name pairs that callers must pass because they have no defaults.
 */
package com.jz.jzdj.model.bean.venue

/**
 * 场馆详情
 */

data class VenueGroundDetailBean(
    var venue_id: String? = "",
    var venue_name: String? = "",
    var venue_image: String? = "",
    var plane_image: ArrayList<String>? = ArrayList<String>(),
    var city: String? = "",
    var province: String? = "",
    var district: String? = "",
    var address: String? = "",
    var phone: String? = "",
    var introduce: String? = "",
    var price_range: String? = "",
    var price_unit: String? = "",
    var latitude: String? = "",
    var longitude: String? = "",
    var work_time: String? = "",
    var sport_name: String? = "",
    var installation: List<VenueInstallationBean>,
    var service_list: List<VenueInstallationBean>
) {
    /**
     * Element type shared by installation and service_list; both its fields are non-null and
     * required.
     */
    data class VenueInstallationBean(
        var type: String,
        var name: String
    )
}
