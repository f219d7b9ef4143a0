/*
 * Response holder: string code and success flag, with untyped data and info.
 */
package com.jz.jzdj.model.bean

data class OpenTrainCodeBean(
    val respCode: String,
    val respData: Any,
    val respInfo: Any,
    val success: String
)
