/*
 * Declares the Retrofit endpoints used at app start and login. Each call returns an RxJava Single
 * that sends the request only when subscribed and then delivers one parsed body or one error. The
 * models subscribe to these and pass each outcome to a network callback.
 */
package com.melnelix.qingqingyidu.start.api

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.start.api.bean.AdResponse
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse
import com.melnelix.qingqingyidu.start.api.bean.ProtocolResponse
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StartApi {

    @GET("/api/v1/ad")
    fun getAd(): Single<AdResponse>

    @GET("/api/v1/agreement")
    fun getProtocol(): Single<ProtocolResponse>

    @GET("/api/v1/version")
    fun getAppVersion(): Single<AppVersionResponse>

    /**
     * Returns only the base response type, with no payload specific to this request.
     */
    @POST("/api/v1/user/sms")
    fun getVerificationCode(@Body request: VerificationCodeRequest): Single<BaseResponse>

    @POST("/api/v1/user/login")
    fun login(@Body request: LoginRequest): Single<LoginResponse>

}
