package com.jz.jzdj.model.bean

/**
 * 车机注册返回
 */
data class BusRegisterBean(
    val accessToken: String,
    val expireTime: String,
    val refreshToken: String,
    val respCode: String,
    val respMsg: String,
    val state: String
)
