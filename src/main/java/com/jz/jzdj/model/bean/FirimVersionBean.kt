/*
 * Holds a build string and a short version string, both non-null.
 */
package com.jz.jzdj.model.bean

data class FirimVersionBean(
    val build: String,
    val versionShort: String
)
