/*
 * Loads an image into an ImageView through Coil's default loader, applying optional placeholders
 * and shape transformations.
 */
package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

fun ImageView.load(
    lifecycle: Lifecycle? = null,
    url: String? = null,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes fallback: Int = 0,
    @DrawableRes error: Int = 0,
    circleCrop: Boolean = false,
    cornerRadius: Float = 0F
) {
    // enqueue returns right away; the image reaches this view later, through the target set below.
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
        this.data(url)
        this.target(this@load)
        lifecycle?.let { this.lifecycle(it) }
        // Zero means not set, because 0 is never a valid resource id.
        if (placeholder != 0) this.placeholder(placeholder)
        if (fallback != 0) this.fallback(fallback)
        if (error != 0) this.error(error)
        if (circleCrop) this.transformations(CircleCropTransformation())
        // Each transformations call replaces the list, so when both circleCrop and a positive
        // radius are given, only the rounded corners apply.
        if (cornerRadius > 0) this.transformations(RoundedCornersTransformation(cornerRadius))
    }.build())
}
