/*
 * Pairs a list of DataList items with a list of Header items, both non-null.
 */
package com.jz.jzdj.model.bean

data class BrandList(
    val data_list : List<DataList>,
    val header    : List<Header>
)
