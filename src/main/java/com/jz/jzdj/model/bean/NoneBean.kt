/*
 * Wraps one mutable string value in the field named string.
 */
package com.jz.jzdj.model.bean

data class NoneBean(var string: String)
