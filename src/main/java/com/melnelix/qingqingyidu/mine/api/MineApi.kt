package com.melnelix.qingqingyidu.mine.api

import com.melnelix.qingqingyidu.base.BaseResponse
import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackRequest
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackResponse
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserBookInfoRequest
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoRequest
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoResponse
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserVipInfoRequest
import com.melnelix.qingqingyidu.mine.api.bean.PayNotifyRequest
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse
import com.melnelix.qingqingyidu.mine.api.bean.UploadImgResponse
import com.melnelix.qingqingyidu.mine.api.bean.UserInfoResponse

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

//"我的"相关接口
interface MineApi {

    //手机绑定
    @POST("/api/v1/user/bind")
    fun bind(@Body request: BindPhoneRequest): Single<BaseResponse>

    //修改用户信息
    @POST("/api/v1/user/update")
    fun modifyUserInfo(@Body request: ModifyUserInfoRequest): Single<ModifyUserInfoResponse>

    //修改用户书籍信息
    @POST("/api/v1/user/update")
    fun modifyUserBookInfo(@Body request: ModifyUserBookInfoRequest): Single<ModifyUserInfoResponse>

    //修改用户VIP信息
    @POST("/api/v1/user/update")
    fun modifyUserVipInfo(@Body request: ModifyUserVipInfoRequest): Single<ModifyUserInfoResponse>

    //我的页面
    @GET("/api/v1/user/info")
    fun getInfo(): Single<UserInfoResponse>

    //提交反馈
    @POST("/api/v1/user/feedback")
    fun feedback(@Body request: FeedbackRequest): Single<SendFeedbackResponse>

    //反馈列表
    @GET("/api/v1/user/feedback")
    fun getFeedback(): Single<FeedbackResponse>

    //注销
    @POST("/api/v1/user/logoff")
    fun logoff(): Single<BaseResponse>

    //上传图片
    @Multipart
    @POST("/api/v1/upload/image")
    fun uploadImg(
        @Part("file_type") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Single<UploadImgResponse>

    //支付回调
    @POST("/api/v1/pay/xsy/notify")
    fun payNotify(@Body request: PayNotifyRequest): Single<BaseResponse>
}
