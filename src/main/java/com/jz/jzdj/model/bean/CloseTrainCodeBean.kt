/*
 * Pairs a code string and a success string with two untyped Any payloads.
 */
package com.jz.jzdj.model.bean

data class CloseTrainCodeBean(
    val respCode: String,
    val respData: Any,
    val respInfo: Any,
    val success: String
)
