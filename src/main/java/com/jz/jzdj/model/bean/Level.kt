package com.jz.jzdj.model.bean

/**
 * level_id is a String here but an Int in MembershipOpenBean, so convert before comparing.
 */
data class Level(
    val amount: String,//等级金额
    val desc: String,//金额说明
    val icon: String,//等级图标
    val interest_list: List<Interest>,//权益列表
    val level_id: String,//会员等级id
    val level_interest_id: Int,//等级权益id
    val name: String,//等级名称
    val weight: Int//等级权重
)
