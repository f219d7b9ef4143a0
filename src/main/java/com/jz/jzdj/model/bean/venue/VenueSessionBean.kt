/*
 * Holds a venue session: time blocks, each with per-ground slot items, plus a ground list and time
 * labels; getBlockList puts a header block built from ground_list ahead of block_list for display.
 */
package com.jz.jzdj.model.bean.venue

data class VenueSessionBean(

        var  block_list:List<VenueBlockBean> = listOf(),
        var  ground_list:List<VenueBlockItemBean> = listOf(),
        var  time_list:List<String> = listOf(),

) {
    data class VenueBlockBean(
            var  min_hour :Int = 0,
            var  start_time:String = "",
            var  end_time: String ="",
            var  start_hour:String= "",
            var  end_hour :String = "",
            var  type : Int = 0 ,  // 0:普通，1：列表头
            var  list :MutableList<VenueBlockItemBean> =  mutableListOf()
    )
    data class VenueBlockItemBean(
            var  ground_id :Int = 0,
            var  status:Int = 0,

            var  price :String? =  null,

            var  sports_type:Int = 0,
            var  ground_name: String ="",
            var  start_time :String = "",
            var  end_time :String = ""
    )

    /**
     * Builds a new list each call, so 5 blocks and 3 grounds give 6 entries, the first holding the
     * 3 ground beans themselves, not copies.
     */
    fun getBlockList():List<VenueBlockBean>{
         val list = mutableListOf<VenueBlockBean>()

         list.add(VenueBlockBean().apply {
             this.list.addAll(ground_list)
             type = 1
         })
         list.addAll(block_list)
     return list
    }

}
