package app.presenter.user;

import com.reader.app.base.BaseResponse;
import com.reader.app.base.NetworkCallback;
import com.reader.app.util.network.ApiClient;

import app.util.AppPreferences;

import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;
import com.melnelix.qingqingyidu.start.bean.SyncBookBean;

import d.a.w;

import e.v.d.j;

import java.util.List;

public final class BindPhonePresenter {
    public NetworkCallback callback;

    public BindPhonePresenter(NetworkCallback networkCallback) {
        super();
        j.e(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    public final void bindPhone(String code, String phone) {
        j.e(code, "code");
        j.e(phone, "phone");
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setBind_type(2);
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setSms_code(code);
        ApiClient.Companion.getMineApiService().bindPhone(bindPhoneRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("bind");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }

    public final void sendVerificationCode(String phone) {
        j.e(phone, "phone");
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        verificationCodeRequest.setPhone(phone);
        ApiClient.Companion.getApiService().sendVerificationCode(verificationCodeRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("getVerificationCode");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }

    public final void login(String phoneNumber, String verificationCode) {
        j.e(phoneNumber, "phone");
        j.e(verificationCode, "sms");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLogin_type("2");
        loginRequest.setPhone(phoneNumber);
        loginRequest.setSms_code(verificationCode);
        loginRequest.setUuid(AppPreferences.Companion.getString("USER_UUID"));
        loginRequest.set_vip(String.valueOf(AppPreferences.Companion.getInt("USER_IS_VIP", 0)));
        loginRequest.setVip_expire_time(AppPreferences.Companion.getString("USER_VIP_EXPIRE_TIME"));
        loginRequest.setVip_effective_time(String.valueOf(AppPreferences.Companion.getLong("USER_VIP_EFFECTIVE_TIME", 0L)));
        loginRequest.setGmt_create(String.valueOf(AppPreferences.Companion.getLong("USER_GMT_CREATE", 0L)));
        loginRequest.setUser_number(AppPreferences.Companion.getString("USER_NUMBER"));
        loginRequest.setUser_id(AppPreferences.Companion.getString("USER_ID"));
        ApiClient.Companion.getApiService().login(loginRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("login");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }

    public final void syncBookcase(List<SyncBookBean> syncBookBeanList) {
        j.e(syncBookBeanList, "bookList");
        SyncBookcaseRequest bookcaseRequest = new SyncBookcaseRequest();
        bookcaseRequest.setBook_list(syncBookBeanList);
        ApiClient.Companion.getApiService().syncBookcase(bookcaseRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("syncBookcase");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }

    public final NetworkCallback getCallback() {
        return callback;
    }
}
