/*
 * Groups the brand, vajra, slider and top-info parts; all four are required.
 */
package com.jz.jzdj.model.bean

data class HomeIndexBean(
    val brand_list: BrandList,
    val vajra_list: List<Vajra>,
    val slider_list: List<SliderBean>,
    val top_info: TopInfoBean
)
