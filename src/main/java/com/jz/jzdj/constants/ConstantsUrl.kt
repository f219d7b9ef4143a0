package com.jz.jzdj.constants

/**
 * 协议类常量
 * (the first 26 characters of the API base URL are its scheme, host and port; the setting jzdj.h5Url
 * overrides that URL)
 */
private val H5_URL = System.getProperty("jzdj.h5Url", "http://203.0.113.100:18081/api/")

// 预约协议
val URL_BOOKING_AGREEMENT = H5_URL.substring(0, 26) + "/wap/article/1"

// 隐私政策
val URL_PRIVACY_POLICY = "http://privacy.example/policy_080830.html"

// 用户服务协议
val URL_USER_SERVICE_AGREEMENT = H5_URL.substring(0, 26) +"/wap/article/3"

// 购票服务协议
val URL_BUY_BUS_SERVICE_AGREEMENT = H5_URL.substring(0, 26) +"/wap/article/4"
