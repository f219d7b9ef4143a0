/*
 * A generic list wrapper with its items under data, alongside total, code and message.
 */
package com.jz.jzdj.model.bean

data class BaseListBeans<T>(
    val data: List<T>?,
    val total:Int?,

    val code: String?,
    val message: String?
)
