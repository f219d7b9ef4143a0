/*
 * Holds one non-null url string; data class supplies equality and copy.
 */
package com.jz.jzdj.model.bean

data class ExitEnterUnableBean(
    val url: String
)
