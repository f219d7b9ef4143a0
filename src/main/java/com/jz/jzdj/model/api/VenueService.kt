/*
 * Declares the venue endpoints the same way as ApiService: suspend POSTs whose paths are the @POST
 * strings, each sending a prepared RequestBody unchanged and returning ApiResult. None of them
 * carries a url_tag header, unlike VideoService and MoreApiService.
 */
package com.jz.jzdj.model.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The venue calls of the app server, sent like ApiService's.
 */
interface VenueService {
    /**
     * A non-2xx reply throws instead of returning. When a call runs inside BaseViewModel.launch,
     * that failure goes to the error block it was given.
     */
    @POST("cancelVenueOrder") suspend fun cancelVenueOrder(@Body body: RequestBody): ApiResult

    @POST("venueOrderPay") suspend fun venueOrderPay(@Body body: RequestBody): ApiResult

    @POST("applyVenueOrderRefund") suspend fun applyVenueOrderRefund(@Body body: RequestBody): ApiResult

    @POST("createVenueOrder") suspend fun createVenueOrder(@Body body: RequestBody): ApiResult

    @POST("getArenaDetail") suspend fun getArenaDetail(@Body body: RequestBody): ApiResult

    @POST("getArenaSiteApplyConfig") suspend fun getArenaSiteApplyConfig(@Body body: RequestBody): ApiResult

    @POST("getVenueDetail") suspend fun getVenueDetail(@Body body: RequestBody): ApiResult

    @POST("getVenueGroundApplyConfig") suspend fun getVenueGroundApplyConfig(@Body body: RequestBody): ApiResult

    @POST("getVenueGroundBlockList") suspend fun getVenueGroundBlockList(@Body body: RequestBody): ApiResult

    @POST("getVenueGroundDetail") suspend fun getVenueGroundDetail(@Body body: RequestBody): ApiResult

    @POST("getVenueList") suspend fun getVenueList(@Body body: RequestBody): ApiResult

    @POST("getVenueOrderConfirm") suspend fun getVenueOrderConfirm(@Body body: RequestBody): ApiResult

    @POST("getVenueOrderDetail") suspend fun getVenueOrderDetail(@Body body: RequestBody): ApiResult

    @POST("getVenueOrderList") suspend fun getVenueOrderList(@Body body: RequestBody): ApiResult
}
