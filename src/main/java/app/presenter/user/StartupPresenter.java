/*
 * Runs the startup requests: the ad, the agreement text and a login by stored UUID. Each call
 * builds the Retrofit Single, subscribes on the IO scheduler and observes on the Android main
 * thread. It then stamps the reply with a response name and forwards it to the single
 * IBaseNetworkCallback: code 0 to success, any other code to error, and exceptions to failure.
 */
package app.presenter.user;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class StartupPresenter {
    public IBaseNetworkCallback callback;

    public StartupPresenter(IBaseNetworkCallback networkCallback) {
        super();
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    /**
     * The reply is tagged getAd; the code alone decides between success and error, and the ad
     * content is left to the callback.
     */
    public final void getAd() {
        RetrofitApi.INSTANCE.getAPI_SERVICE().getAd().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("getAd");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                callback.failure(e);
            }
        });
    }

    /**
     * Fetches the agreement and tags the reply getProtocol, the same name as the ApiService
     * method.
     */
    public final void getProtocol() {
        RetrofitApi.INSTANCE.getAPI_SERVICE().getProtocol().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("getProtocol");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                callback.failure(e);
            }
        });
    }

    /**
     * Sends login type 6 with identity values passed in as arguments, whereas
     * BindPhonePresenter.login reads them from SharedPreferences. The numbers become strings, so
     * isVip 1 and gmt_create 0 are sent as "1" and "0". Only the four object arguments are
     * null-checked.
     */
    public final void loginWithUuid(String uuid, int isVip, String vip_expire_time, long vip_effective_time, long gmt_create, String user_number, String user_id) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(vip_expire_time, "vip_expire_time");
        Intrinsics.checkNotNullParameter(user_number, "user_number");
        Intrinsics.checkNotNullParameter(user_id, "user_id");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLogin_type("6");
        loginRequest.setUuid(uuid);
        loginRequest.set_vip(String.valueOf(isVip));
        loginRequest.setVip_expire_time(vip_expire_time);
        loginRequest.setVip_effective_time(String.valueOf(vip_effective_time));
        loginRequest.setGmt_create(String.valueOf(gmt_create));
        loginRequest.setUser_number(user_number);
        loginRequest.setUser_id(user_id);
        RetrofitApi.INSTANCE.getAPI_SERVICE().login(loginRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                // Uses the same name, login, as the phone login in BindPhonePresenter.
                baseResponse.setResponseName("login");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                callback.failure(e);
            }
        });
    }

    public final IBaseNetworkCallback getCallback() {
        return callback;
    }
}
