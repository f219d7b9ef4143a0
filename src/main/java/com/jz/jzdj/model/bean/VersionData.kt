/*
 * Build version name and build version number, both kept as strings.
 */
package com.jz.jzdj.model.bean

data class VersionData(
    val buildVersion: String,
    val buildVersionNo: String
)
