/*
 * Wraps a single phone string, which defaults to empty when not supplied.
 */
package com.jz.jzdj.model.bean

data class SandLifePhoneBean(
    var phone: String = "",
)
