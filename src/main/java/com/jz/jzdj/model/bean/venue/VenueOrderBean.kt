/*
 * Holds one venue order as nullable string fields, nesting detail entries that each carry a list
 * of blocks; every field has a default, so an instance can be built with no arguments.
 */
package com.jz.jzdj.model.bean.venue

data class VenueOrderBean(

    var venue_name: String? = "",

    var trade_id: String? = "",

    var pay_status: String? = "",

    var status_title: String? = "",

    var total_amount: String? = "",

    var discount_price: String? = "",

    var pay_amount: String? = "",

    var detail: List<VenueOrderListDetailBean>? = arrayListOf()

) {
    /**
     * One entry of the order's detail list.
     */
    data class VenueOrderListDetailBean(

        var sku_name: String? = "",
        var sports: String? = "",
        var time: String? = "",
        var block_list: List<VenueOrderBlockBean>? = arrayListOf(),
        var ground_name: String? = ""
    )

    /**
     * A single block within a detail entry, with its own price, date and refund status.
     */
    data class VenueOrderBlockBean(
        var ground_name: String? = "",
        var price: String? = "",
        var date: String? = "",
        var time: String? = "",
        var refund_status: String? = ""
    )
}
