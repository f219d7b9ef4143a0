package com.jz.jzdj.model.bean

/**
 * @ClassName: SandPerIdentityVerBean
 */
data class SandPerIdentityVerBean(
    val return_url: String
)
