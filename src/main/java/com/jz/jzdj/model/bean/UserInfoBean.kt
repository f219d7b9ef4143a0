/*
 * User profile data; only user_key and vip_info may be null, and all other fields are declared
 * non-null.
 */
package com.jz.jzdj.model.bean

data class UserInfoBean(
    val account: String,//账户id（电子地图）
    val car_code: CarCode,
    val card_no: String,
    val identify_pass: String,//是否实名0否，1是
    val name: String,//姓名
    val phone: String,//手机号
    val sh_account: ShAccount,//sm_balance：粟米余额；point_balance：车豆豆余额
    val uid: String,
    val user_key: String?,//user_key 唯一校验key
    val vip_info: VipInfoBean?
)
