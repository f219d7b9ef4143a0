/*
 * Declares the app server's endpoints for Retrofit. Each is a suspend POST whose path is the @POST
 * string, resolved against the instance's base URL. Every call takes a prepared RequestBody, which
 * Retrofit sends unchanged without a converter, and returns the server's ApiResult. As suspend
 * functions they must run in a coroutine, and a non-2xx reply throws HttpException instead of
 * returning.
 */
package com.jz.jzdj.model.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app server's calls: each POST <base URL><method name> with the encrypted envelope of
 * BaseRepository.encryptRequest as its body.
 */
interface ApiService {
    /**
     * BaseViewModel.launch requests a refresh through BaseRepository.postRefreshToken after an
     * ApiException with code "401". It wraps the request in runCatching, so any failure there
     * posts null to refreshTokenResult.
     */
    @POST("postRefreshToken") suspend fun postRefreshToken(@Body body: RequestBody): ApiResult

    @POST("getLifeSandUserList") suspend fun getLifeSandUserList(@Body body: RequestBody): ApiResult

    @POST("lifeSandOrderPay") suspend fun lifeSandOrderPay(@Body body: RequestBody): ApiResult

    @POST("postAccountRecharge") suspend fun postAccountRecharge(@Body body: RequestBody): ApiResult

    @POST("postCreatePrepareOrder") suspend fun postCreatePrepareOrder(@Body body: RequestBody): ApiResult

    /**
     * MainActivity, MainActivity2 and AccountLifeShenActivity each make a view-model call of this
     * name. The two main screens make it only while ACCESS_TOKEN is non-empty.
     */
    @POST("postGetUserInfo") suspend fun postGetUserInfo(@Body body: RequestBody): ApiResult

    /**
     * AccountLifeShenActivity's view-model call of this name is given page_index 1 and page_size
     * PAGE_SIZE, which is the first page of statement rows.
     */
    @POST("postIndexList") suspend fun postIndexList(@Body body: RequestBody): ApiResult

    @POST("postPayCreatePrepareOrder") suspend fun postPayCreatePrepareOrder(@Body body: RequestBody): ApiResult

    @POST("postPayPrePareOrder") suspend fun postPayPrePareOrder(@Body body: RequestBody): ApiResult

    @POST("postPersonalIdentityVerify") suspend fun postPersonalIdentityVerify(@Body body: RequestBody): ApiResult

    @POST("postPrepareOrderQuery") suspend fun postPrepareOrderQuery(@Body body: RequestBody): ApiResult

    @POST("getLifeSandToken") suspend fun getLifeSandToken(@Body body: RequestBody): ApiResult

    @POST("postBindLifeCard") suspend fun postBindLifeCard(@Body body: RequestBody): ApiResult

    @POST("postLifeCardInfoQuery") suspend fun postLifeCardInfoQuery(@Body body: RequestBody): ApiResult

    @POST("postHomeIndex") suspend fun postHomeIndex(@Body body: RequestBody): ApiResult

    @POST("postLogOff") suspend fun postLogOff(@Body body: RequestBody): ApiResult

    @POST("postSendSms") suspend fun postSendSms(@Body body: RequestBody): ApiResult

    @POST("postLoginPwd") suspend fun postLoginPwd(@Body body: RequestBody): ApiResult

    @POST("postLoginRegister") suspend fun postLoginRegister(@Body body: RequestBody): ApiResult

    @POST("postLoginSms") suspend fun postLoginSms(@Body body: RequestBody): ApiResult

    /**
     * MainActivity's view-model call of this name runs in initData with an empty ArrayMap, and
     * AppConfigStore saves its non-null result.
     */
    @POST("postGetAppConfig") suspend fun postGetAppConfig(@Body body: RequestBody): ApiResult

    @POST("postAllMemberInterest") suspend fun postAllMemberInterest(@Body body: RequestBody): ApiResult

    @POST("postCreateMemberOrder") suspend fun postCreateMemberOrder(@Body body: RequestBody): ApiResult

    @POST("postPayMemberOrder") suspend fun postPayMemberOrder(@Body body: RequestBody): ApiResult

    @POST("postCouponList") suspend fun postCouponList(@Body body: RequestBody): ApiResult

    @POST("postMemberExpireInterest") suspend fun postMemberExpireInterest(@Body body: RequestBody): ApiResult

    @POST("postLoginPwdConfirm") suspend fun postLoginPwdConfirm(@Body body: RequestBody): ApiResult

    @POST("postLoginPayConfirm") suspend fun postLoginPayConfirm(@Body body: RequestBody): ApiResult

    @POST("postUpdateLoginPwd") suspend fun postUpdateLoginPwd(@Body body: RequestBody): ApiResult

    @POST("postUpdatePayPwd") suspend fun postUpdatePayPwd(@Body body: RequestBody): ApiResult

    @POST("postLogOut") suspend fun postLogOut(@Body body: RequestBody): ApiResult

    @POST("postUserCertification") suspend fun postUserCertification(@Body body: RequestBody): ApiResult

    @POST("postExitEnterUrl") suspend fun postExitEnterUrl(@Body body: RequestBody): ApiResult

    @POST("postGetAesData") suspend fun postGetAesData(@Body body: RequestBody): ApiResult

    @POST("postUpdateTrainCodeState") suspend fun postUpdateTrainCodeState(@Body body: RequestBody): ApiResult

    @POST("postVerifyUserAccount") suspend fun postVerifyUserAccount(@Body body: RequestBody): ApiResult

    @POST("postForgetLoginPwd") suspend fun postForgetLoginPwd(@Body body: RequestBody): ApiResult

    @POST("postForgetPayPwd") suspend fun postForgetPayPwd(@Body body: RequestBody): ApiResult

    @POST("postSetLoginPwd") suspend fun postSetLoginPwd(@Body body: RequestBody): ApiResult

    @POST("postSetPayPwd") suspend fun postSetPayPwd(@Body body: RequestBody): ApiResult
}
