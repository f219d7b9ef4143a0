/*
 * Builds one app-wide Coil image loader and installs it as the default, so every later
 * Coil.imageLoader(context) call, such as the one in ImageView.load, uses this configuration.
 * Images fade in over 200 ms, network responses are disk-cached through a custom OkHttp client,
 * and extra decoders and fetchers add animated images, SVG and video frames.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher
import coil.util.CoilUtils
import java.io.File
import okhttp3.OkHttpClient

object CoilHelper {
    @JvmStatic
    fun init(context: Context) {
        val imageLoader = ImageLoader.Builder(context)
            .crossfade(200)
            .okHttpClient {
                // Coil's helper supplies the disk cache directory for this client.
                OkHttpClient.Builder()
                    .cache(CoilUtils.createDefaultCache(context))
                    .build()
            }
            .componentRegistry {
                // On API 28 and later the platform ImageDecoder handles animated images; older
                // devices fall back to GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder())
                } else {
                    add(GifDecoder())
                }
                add(SvgDecoder(context))
                // Video file and Uri inputs load as a single frame image.
                add(VideoFrameFileFetcher(context), File::class.java)
                add(VideoFrameUriFetcher(context), Uri::class.java)
            }
            .build()
        Coil.setImageLoader(imageLoader)
    }
}
