/*
 * Sends login and logoff requests and reports each outcome to one shared IBaseNetworkCallback.
 * Each call runs its request on the io scheduler and delivers the result on the Android main
 * thread. It tags the response with a name, then routes code 0 to success, any other code to
 * error, and thrown errors to failure. The Disposable is handed to the callback's untie on
 * subscribe, so the caller holds what it needs to cancel a request in flight.
 */
package app.mine.presenter;

import app.util.AppPreferences;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;

import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class LoginPresenter {
    public IBaseNetworkCallback callback;

    public LoginPresenter(IBaseNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final IBaseNetworkCallback getCallback() {
        return this.callback;
    }

    /**
     * Builds the login request from the user fields saved in AppPreferences. The int and long
     * reads pass 0 as their fallback, and those numbers are turned into strings before they are
     * set on the request.
     */
    public final void login() {
        LoginRequest loginRequest = new LoginRequest();
        // The login type is always sent as the fixed string "6".
        loginRequest.setLogin_type("6");
        loginRequest.setUuid(AppPreferences.store.getString("USER_UUID"));
        loginRequest.set_vip(String.valueOf(AppPreferences.store.getInt("USER_IS_VIP", 0)));
        loginRequest.setVip_expire_time(AppPreferences.store.getString("USER_VIP_EXPIRE_TIME"));
        loginRequest.setVip_effective_time(String.valueOf(AppPreferences.store.getLong("USER_VIP_EFFECTIVE_TIME", 0L)));
        loginRequest.setGmt_create(String.valueOf(AppPreferences.store.getLong("USER_GMT_CREATE", 0L)));
        loginRequest.setUser_number(AppPreferences.store.getString("USER_NUMBER"));
        loginRequest.setUser_id(AppPreferences.store.getString("USER_ID"));
        RetrofitApi.INSTANCE.getSTART_API().login(loginRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is named before dispatch so that a callback shared by both requests
                // can tell which one answered.
                response.setResponseName("login");
                // Only code 0 counts as success. Every other code goes to error with the full
                // response, so the callback can still read its message.
                if (response.getCode() == 0) {
                    LoginPresenter.this.getCallback().success(response);
                } else {
                    LoginPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoginPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * Logs off with no request body, and its result follows the same naming and code routing,
     * tagged "logoff".
     */
    public final void logout() {
        RetrofitApi.INSTANCE.getMINE_API().logoff().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("logoff");
                if (response.getCode() == 0) {
                    LoginPresenter.this.getCallback().success(response);
                } else {
                    LoginPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoginPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.getCallback().untie(disposable);
            }
        });
    }
}
