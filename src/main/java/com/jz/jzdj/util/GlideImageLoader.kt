/*
 * Hands an image URL, which may be null, and its target view to the load extension.
 */
package com.jz.jzdj.util

import android.widget.ImageView
import unnamed.load

object GlideImageLoader {
    fun displayImage(url: String?, imageView: ImageView) = imageView.load(url = url)
}
