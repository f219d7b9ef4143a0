/*
 * Groups token, expiry, open and register strings; only user_id may be null.
 */
package com.jz.jzdj.model.bean

data class CarCode(
    val access_token: String,
    val expire_time: String,
    val open: String,
    val register: String,
    val user_id: String?
)
