package app.mine.api;

import com.novel.app.base.BaseResponse;

import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest;
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackRequest;
import com.melnelix.qingqingyidu.mine.api.bean.FeedbackResponse;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserBookInfoRequest;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoRequest;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoResponse;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserVipInfoRequest;
import com.melnelix.qingqingyidu.mine.api.bean.PayNotifyRequest;
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse;
import com.melnelix.qingqingyidu.mine.api.bean.UploadImgResponse;
import com.melnelix.qingqingyidu.mine.api.bean.UserInfoResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Account endpoints for the "mine" screens, each returning a Single of its response body.
 * updateVipInfo, updateUserInfo and updateBookInfo all post to /api/v1/user/update and differ only
 * in the request class sent. uploadImage sends file_type as a separate form part next to the file.
 */
public interface MineApiService {

    /**
     * The same path takes GET here to read feedback and POST in submitFeedback to send it.
     */
    @GET("/api/v1/user/feedback")
    Single<FeedbackResponse> getFeedback();

    //上传图片
    @Multipart
    @POST("/api/v1/upload/image")
    Single<UploadImgResponse> uploadImage(@Part("file_type") RequestBody filetype, @Part MultipartBody.Part file);

    //读者反馈
    @POST("/api/v1/user/feedback")
    Single<SendFeedbackResponse> submitFeedback(@Body FeedbackRequest request);

    //读者注销
    @POST("/api/v1/user/logoff")
    Single<BaseResponse> logoff();

    //绑定手机号
    @POST("/api/v1/user/bind")
    Single<BaseResponse> bindPhone(@Body BindPhoneRequest request);

    //修改用户信息-会员
    @POST("/api/v1/user/update")
    Single<ModifyUserInfoResponse> updateVipInfo(@Body ModifyUserVipInfoRequest request);

    //修改用户信息-基本信息
    @POST("/api/v1/user/update")
    Single<ModifyUserInfoResponse> updateUserInfo(@Body ModifyUserInfoRequest request);


    //修改用户信息-阅读偏好
    @POST("/api/v1/user/update")
    Single<ModifyUserInfoResponse> updateBookInfo(@Body ModifyUserBookInfoRequest request);


    // 获取用户信息
    @GET("/api/v1/user/info")
    Single<UserInfoResponse> getUserInfo();

    // 支付回调
    @POST("/api/v1/pay/xsy/notify")
    Single<BaseResponse> notifyPay(@Body PayNotifyRequest payNotifyRequest);


}
