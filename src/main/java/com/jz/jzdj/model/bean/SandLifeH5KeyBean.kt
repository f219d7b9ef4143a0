/*
 * Wraps a single use_key string, which defaults to empty when not supplied.
 */
package com.jz.jzdj.model.bean

data class SandLifeH5KeyBean(
    var use_key: String = "",
)
