package com.jz.jzdj.model.api

import com.jz.jzdj.model.bean.FirimVersionBean
import com.jz.jzdj.model.bean.PgyerVersionBean
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The update checks of the two app distribution sites (url_tag "firim" and "pgyer").
 */
interface MoreApiService {
    /**
     * fir.im: the latest build of the app id.
     */
    @Headers("url_tag: firim")
    @GET("latest/{id}")
    fun getFirimVersion(@Path("id") id: String, @Query("api_token") apiToken: String): Call<FirimVersionBean>

    /**
     * pgyer: whether a build newer than buildVersion exists (form fields _api_key, appKey, buildVersion).
     */
    @Headers("url_tag: pgyer")
    @FormUrlEncoded
    @POST("app/check")
    fun getPgyerVersion(@FieldMap map: Map<String, String>): Call<PgyerVersionBean>
}
