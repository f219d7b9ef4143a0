/*
 * Describes an active membership: its level, expiry time, icon and Interest list.
 */
package com.jz.jzdj.model.bean

data class MembershipOpenBean(
    val desc: String,
    val expire_time: String,
    val icon: String,
    val interest_list: List<Interest>,
    val level_id: Int,
    val level_name: String
)
