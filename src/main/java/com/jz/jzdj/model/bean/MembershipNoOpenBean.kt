/*
 * Lists the membership levels, each holding its own Interest list.
 */
package com.jz.jzdj.model.bean

data class MembershipNoOpenBean(
    val level_list: List<Level>
)
