/*
 * Wraps a single non-null CustomeConfig as its only field.
 */
package com.jz.jzdj.model.bean

data class AppConfigBean(
    val custome_config: CustomeConfig
)
