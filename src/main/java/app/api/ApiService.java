/*
 * Declares the HTTP endpoints the presenters call through Retrofit. Each method returns an RxJava
 * Single that sends one request when subscribed and emits the decoded body once, or an error. The
 * leading slash in every path makes Retrofit resolve it against the host of the base URL and drop
 * any path the base URL carries. POST methods send their argument as the request body.
 */
package app.api;

import com.melnelix.qingqingyidu.base.BaseResponse;

import com.melnelix.qingqingyidu.start.api.bean.AdResponse;
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse;
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.start.api.bean.ProtocolResponse;
import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/api/v1/user/sms")
    Single<BaseResponse> sendVerificationCode(@Body VerificationCodeRequest verificationCodeRequest);
    @GET("/api/v1/ad")
    Single<AdResponse> getAd();
    @POST("/api/v1/user/login")
    Single<LoginResponse> login(@Body LoginRequest loginRequest);
    @POST("/api/v1/book/shelf/sync")
    Single<BaseResponse> syncBookcase(@Body SyncBookcaseRequest bookcaseRequest);
    @GET("/api/v1/agreement")
    Single<ProtocolResponse> getProtocol();
    @GET("/api/v1/version")
    Single<AppVersionResponse> getAppVersion();
}
