/*
 * Immutable holder for an app id, title, URL and description.
 */
package com.jz.jzdj.model

data class ShareDyBean(val appId: String, val appTitle: String, val appUrl: String, val description: String) {
}
