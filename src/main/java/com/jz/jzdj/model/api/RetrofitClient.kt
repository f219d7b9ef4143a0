/*
 * Builds one Retrofit instance whose services share a single OkHttp client. Each call runs the
 * interceptors in the order added: basic logging, then timed body logging, then the Authori-zation
 * header, then the url_tag step. The url_tag step either sends the request to another host or adds
 * fixed token headers. The base URL and the redirect URLs can be overridden through jzdj.* system
 * properties.
 */
package com.jz.jzdj.model.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit
import unnamed.Logger
import unnamed.getMkvStrValue

object RetrofitClient {

    private const val TIME_OUT = 30L

    private val logger = HttpLoggingInterceptor.Logger { message ->
        Logger.i(this::class.simpleName, message)
    }

    private val mLoggingInterceptor = Interceptor { chain ->
        val request = chain.request()
        val t1 = System.nanoTime()
        val response = chain.proceed(chain.request())
        val t2 = System.nanoTime()
        val responseBody = response.body
        val contentType = responseBody?.contentType()
        // A body can be read only once, so it is read into a string here and rebuilt at the end;
        // without that, callers would get a consumed stream.
        val content = responseBody?.string()
        // Dividing nanoseconds by 1e6 gives milliseconds, e.g. 250000000 ns logs 250.0; the URL
        // logged is the one before any url_tag rewrite, which runs later.
        Timber.tag("http").d("request url:${request.url}\ntime:${(t2-t1)/1e6}\nbody:$content\n")
        response.newBuilder().body(content?.toResponseBody(contentType)).build()
    }

    private val mRequestHeaderInterceptorAdmin = Interceptor { chain ->
        val request = chain.request()
        val newRequest = request.newBuilder()
        // Only the first url_tag value counts, and the header is stripped before sending; an
        // unknown tag falls through to the token headers.
        val pullFromString = request.headers("url_tag")
        if (!pullFromString.isNullOrEmpty()) {
            newRequest.removeHeader("url_tag")
            when (pullFromString[0]) {
                "firim" -> {
                    val firimUrl = System.getProperty("jzdj.firimUrl", "http://api.bq04.com/apps/").toHttpUrl()
                    // Scheme, host and port are taken from the configured URL, and only the first
                    // path segment is swapped, so api/list/1 becomes x/list/1 when that URL's
                    // first segment is x. Requests redirected this way get no token headers.
                    return@Interceptor chain.proceed(newRequest.url(request.url.newBuilder().scheme(firimUrl.scheme).host(firimUrl.host).port(firimUrl.port).setEncodedPathSegment(0, firimUrl.encodedPathSegments[0]).build()).build())
                }

                "pgyer" -> {
                    val pgyUrl = System.getProperty("jzdj.pgyerUrl", "https://www.pgyer.com/apiv2/").toHttpUrl()
                    return@Interceptor chain.proceed(newRequest.url(request.url.newBuilder().scheme(pgyUrl.scheme).host(pgyUrl.host).port(pgyUrl.port).setEncodedPathSegment(0, pgyUrl.encodedPathSegments[0]).build()).build())
                }

                "video"->{
                    val videoUrl = System.getProperty("jzdj.videoUrl", "https://video.example/api/").toHttpUrl()
                    return@Interceptor chain.proceed(newRequest.url(request.url.newBuilder().scheme(videoUrl.scheme).host(videoUrl.host).port(videoUrl.port).setEncodedPathSegment(0, videoUrl.encodedPathSegments[0]).build()).build())
                }
            }
        }
        chain.proceed(
            newRequest
                .addHeader("token", "YOUR_API_TOKEN")    // header里面塞入token
                .addHeader("app-origin", "YOUR_APP_ID")      // header里面塞入app-origin
                .addHeader("user-origin",  "1")      // header里面塞入user-origin
                .build()
        )
    }
    /**
     * The stored token is read on every request, so a new token takes effect without rebuilding
     * the client.
     */
    private val mRequestHeaderInterceptor = Interceptor { chain ->
        chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Authori-zation", "${getMkvStrValue("ACCESS_TOKEN")}")
                .build()
        )
    }

    /**
     * An object initialises its properties in textual order, so the interceptors must stay above
     * this line or getClient would see them unset.
     */
    private val retrofit = Retrofit.Builder()
        .client(getClient())
        .baseUrl(System.getProperty("jzdj.baseUrl", "http://203.0.113.1:18081/api/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    val apiService: ApiService = retrofit.create(ApiService::class.java)
    val moreApiService: MoreApiService = retrofit.create(MoreApiService::class.java)
    val venueService: VenueService = retrofit.create(VenueService::class.java)
    val videoService: VideoService=retrofit.create(VideoService::class.java)

    private fun getClient(): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(
            HttpLoggingInterceptor().apply {
                this.level = HttpLoggingInterceptor.Level.BASIC
            }
        ).addInterceptor(mLoggingInterceptor)
            .addInterceptor(mRequestHeaderInterceptor)
            .addInterceptor(mRequestHeaderInterceptorAdmin)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
    }
}
