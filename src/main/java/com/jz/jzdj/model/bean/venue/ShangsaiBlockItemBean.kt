package com.jz.jzdj.model.bean.venue

/**
 *     "field_list": [
 *         {
 *             "field_id": 3618,//场地id
 *             "field_name": "2号场(南场)",//场地名称
 *             "price": "20",//价格
 *             "status": "3"//预约状态
 *         }
 *     ],
 */
data class ShangsaiBlockItemBean(
    val field_id: Int = 0,
    val field_name: String = "",
    val price: String = "",
    var status: String? = "0",
    var selectDate: String = "",
    var start_time: String = "",
    var end_time: String = "",
)
