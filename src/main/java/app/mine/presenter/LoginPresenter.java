package app.mine.presenter;

import app.util.AppPreferences;

import app.base.BaseResponse;
import app.base.NetworkCallback;

import app.util.network.ApiClient;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class LoginPresenter {
    public NetworkCallback callback;

    public LoginPresenter(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final NetworkCallback getCallback() {
        return this.callback;
    }

    public final void login() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLogin_type("6");
        loginRequest.setUuid(AppPreferences.store.getString("USER_UUID"));
        loginRequest.set_vip(String.valueOf(AppPreferences.store.getInt("USER_IS_VIP", 0)));
        loginRequest.setVip_expire_time(AppPreferences.store.getString("USER_VIP_EXPIRE_TIME"));
        loginRequest.setVip_effective_time(String.valueOf(AppPreferences.store.getLong("USER_VIP_EFFECTIVE_TIME", 0L)));
        loginRequest.setGmt_create(String.valueOf(AppPreferences.store.getLong("USER_GMT_CREATE", 0L)));
        loginRequest.setUser_number(AppPreferences.store.getString("USER_NUMBER"));
        loginRequest.setUser_id(AppPreferences.store.getString("USER_ID"));
        ApiClient.Companion.getStartApi().login(loginRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("login");
                if (response.getCode() == 0) {
                    LoginPresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    LoginPresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoginPresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }

    public final void logout() {
        ApiClient.Companion.getMineApi().logoff().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("logoff");
                if (response.getCode() == 0) {
                    LoginPresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    LoginPresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoginPresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }
}
