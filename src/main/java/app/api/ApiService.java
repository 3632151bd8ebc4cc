package app.api;

import com.reader.app.base.BaseResponse;

import com.melnelix.qingqingyidu.start.api.bean.AdResponse;
import com.melnelix.qingqingyidu.start.api.bean.AppVersionResponse;
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.start.api.bean.ProtocolResponse;
import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;

import d.a.u;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/api/v1/user/sms")
    u<BaseResponse> sendVerificationCode(@Body VerificationCodeRequest verificationCodeRequest);
    @GET("/api/v1/ad")
    u<AdResponse> getAd();
    @POST("/api/v1/user/login")
    u<LoginResponse> login(@Body LoginRequest loginRequest);
    @POST("/api/v1/book/shelf/sync")
    u<BaseResponse> syncBookcase(@Body SyncBookcaseRequest bookcaseRequest);
    @GET("/api/v1/agreement")
    u<ProtocolResponse> getProtocol();
    @GET("/api/v1/version")
    u<AppVersionResponse> getAppVersion();
}
