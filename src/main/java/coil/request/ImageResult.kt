package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * The result of an image request.
 */
sealed class ImageResult {

    /** The [ImageRequest] that was executed. */
    abstract val request: ImageRequest

    /** The image that was loaded. */
    abstract val drawable: Drawable

    /** Additional metadata about the request. */
    data class Metadata(

        /**
         * The [MemoryCache.Key] corresponding to the image that was returned, or null.
         */
        val memoryCacheKey: MemoryCache.Key?,

        /** True if the image was sampled. */
        @get:JvmName("isSampled")
        val isSampled: Boolean,

        /** The source the image was loaded from. */
        val dataSource: DataSource,

        /**
         * True if the [MemoryCache.Key] corresponding to the [ImageRequest.placeholderMemoryKey]
         * was present at the end of the request.
         */
        @get:JvmName("isPlaceholderMemoryCacheKeyPresent")
        val isPlaceholderMemoryCacheKeyPresent: Boolean,
    )
}
