/*
 * Carries the trade_id string tied to a membership level.
 */
package com.jz.jzdj.model.bean

data class MembershipLevelId(
    val trade_id: String
)
