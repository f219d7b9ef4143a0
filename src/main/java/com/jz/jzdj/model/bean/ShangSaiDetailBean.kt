package com.jz.jzdj.model.bean

import com.jz.jzdj.model.bean.venue.VenueGroundDetailBean

/**
 * @ClassName: ShangSaiDetailBean
 */
data class ShangSaiDetailBean(
    val address: String,
    val channel_id: String,
    val installation: MutableList<VenueGroundDetailBean.VenueInstallationBean>,
    val sport_list: MutableList<Sport>,
    val store_id: Int,
    val store_image:String,
    val store_name: String
)
