package app.presenter.user;

import com.reader.app.base.BaseResponse;
import com.reader.app.base.NetworkCallback;
import com.reader.app.util.network.ApiClient;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;

import d.a.w;

import e.v.d.j;

public final class StartupPresenter {
    public NetworkCallback callback;

    public StartupPresenter(NetworkCallback networkCallback) {
        super();
        j.e(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    public final void getAd() {
        ApiClient.Companion.getApiService().getAd().m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("getAd");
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

    public final void getProtocol() {
        ApiClient.Companion.getApiService().getProtocol().m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("getProtocol");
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

    public final void loginWithUuid(String uuid, int isVip, String vip_expire_time, long vip_effective_time, long gmt_create, String user_number, String user_id) {
        j.e(uuid, "uuid");
        j.e(vip_expire_time, "vip_expire_time");
        j.e(user_number, "user_number");
        j.e(user_id, "user_id");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLogin_type("6");
        loginRequest.setUuid(uuid);
        loginRequest.set_vip(String.valueOf(isVip));
        loginRequest.setVip_expire_time(vip_expire_time);
        loginRequest.setVip_effective_time(String.valueOf(vip_effective_time));
        loginRequest.setGmt_create(String.valueOf(gmt_create));
        loginRequest.setUser_number(user_number);
        loginRequest.setUser_id(user_id);
        ApiClient.Companion.getApiService().login(loginRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("login");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    loginWithUuid(uuid, isVip, vip_expire_time, vip_effective_time, gmt_create, user_number, user_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                e.printStackTrace();
            }
        });
    }

    public final NetworkCallback getCallback() {
        return callback;
    }
}
