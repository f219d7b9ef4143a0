/*
 * Builds a block list: first a type-1 block holding every field, then the time blocks stamped with
 * the chosen date.
 */
package com.jz.jzdj.model.bean.venue

/**
 * 上赛场馆数据返回
 * "block_list":Block
 * "field_list":ShangsaiBlockItemBean
 */
data class ShangSaiBookingBean(
    var  block_list: List<Block> = emptyList(),
    var field_list: List<ShangsaiBlockItemBean> = emptyList(),
    val site_id: Int,
    val time_list: List<String> = emptyList(),
){
    fun getBlocList(selectDate:String?):MutableList<Block>{
        val list= arrayListOf<Block>()
        //填充场地
        val block=Block()
        block.list.addAll(field_list)
        block.type=1
        list.add(block)
        (0 until block_list.size).forEach {
            // substring(5,10) turns yyyy-MM-dd into MM-dd; shorter strings throw, and the existing
            // Block objects change in place.
            if (selectDate!=null){
                //替换日期
                block_list[it].selectDate=selectDate.substring(5,10)
            }
        }
        list.addAll(block_list)
        return list
    }
}
