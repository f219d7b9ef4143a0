/*
 * Carries a response code and a message that callers may replace.
 */
package com.jz.jzdj.model.api

class ApiException(var code: String, message: String) : RuntimeException() {

    override var message = message
        set(value) {
            field = value
        }
}
