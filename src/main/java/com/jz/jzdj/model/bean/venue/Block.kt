/*
 * Groups field items under one time range, with type and date tags.
 */
package com.jz.jzdj.model.bean.venue

data class Block(
    val end_time: String = "",
    val list: MutableList<ShangsaiBlockItemBean> = arrayListOf(),
    val start_time: String = "",
    var type: Int = 0,
    var selectDate: String = "",
)
