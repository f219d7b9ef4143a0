package com.jz.jzdj.model.bean

/**
 * 获取车机userid返回
 */
data class BusUserIdBean(
    val return_code: String,
    val return_msg: String,
    val userId: String
)
