package com.jz.jzdj.model.bean

/**
 * @ClassName: TrainCodeIsShowBean
 */
data class TrainCodeIsShowBean(
    val balance: String,
    val msg: String,
    val type: Int
)
