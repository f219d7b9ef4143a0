package com.jz.jzdj.model.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 字段名称    字段类型    中文名称    描述
id    int    等级权益id
interest_id    string    权益id
name    string    名称
icon    string    图标    路径
desc    string    描述
sort    int    权重

 */
data class Interest(
    val desc: String = "",
    val icon: String = "",
    val id: Int = 0,
    val name: String = "",
    val interest_id: String = "",
    val sort: Int = 0,
    override val isHeader: Boolean,
) : SectionEntity
