package com.jz.jzdj.model.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The video server (url_tag "video"): plain JSON in, code "200" out.
 */
interface VideoService {
    @Headers("url_tag: video")
    @POST("getIndex")
    suspend fun getIndex(@Body body: RequestBody): ApiResults
}
