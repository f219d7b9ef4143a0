/*
 * Carries a code and message with optional VersionData; callers must null-check data.
 */
package com.jz.jzdj.model.bean

data class PgyerVersionBean(
    val code: Int,
    val message: String,
    val data: VersionData?
)
