/*
 * A generic page holding a nullable item list plus page index, page size and total.
 */
package com.jz.jzdj.model.bean

    data class BaseListBean<T>(
        val list: List<T>?,
        val page_index: Int?,
        val page_size: Int?,
        val total: Int?
    )
