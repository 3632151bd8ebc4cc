/*
 * Sends the phone-binding, verification-code, phone-login and bookcase-sync requests and routes
 * every outcome into one IBaseNetworkCallback. Each method builds a request bean and calls
 * Retrofit. The request runs on the IO scheduler and its result is observed on the Android main
 * thread. The Disposable goes to callback.untie as soon as the subscription starts. A reply with
 * code 0 goes to success, any other code to error, and a thrown exception to failure. Before
 * forwarding, each reply is stamped with a response name, which is what tells the four request
 * kinds apart once they reach the shared callback.
 */
package app.presenter.user;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;
import com.melnelix.qingqingyidu.start.bean.SyncBookBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BindPhonePresenter {
    /**
     * Receives the results of all four methods; it is non-null once the constructor returns.
     */
    public IBaseNetworkCallback callback;

    /**
     * Rejects a null callback up front, because every observer below uses callback without
     * checking it.
     */
    public BindPhonePresenter(IBaseNetworkCallback networkCallback) {
        super();
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    /**
     * Sends binding type 2 with the phone and the SMS code; both must be non-null, but their
     * format is not checked here.
     */
    public final void bindPhone(String code, String phone) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(phone, "phone");
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setBind_type(2);
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setSms_code(code);
        // subscribe starts the request at once; the Disposable handed to callback.untie in
        // onSubscribe is the only handle for cancelling it.
        RetrofitApi.INSTANCE.getMINE_API().bind(bindPhoneRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                // The name is set before the code check, so both success and error receive the
                // tagged reply; error means the server answered with a non-zero code, not that the
                // call failed.
                baseResponse.setResponseName("bind");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Network errors, HTTP errors raised by Retrofit and decoding errors all arrive
                // here, and they carry no response name.
                callback.failure(e);
            }
        });
    }

    /**
     * Only the phone is sent. The reply is tagged getVerificationCode, which differs from the
     * ApiService method name, so callback code must match that exact string.
     */
    public final void sendVerificationCode(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        verificationCodeRequest.setPhone(phone);
        RetrofitApi.INSTANCE.getAPI_SERVICE().sendVerificationCode(verificationCodeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("getVerificationCode");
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
     * Combines the entered phone and code with account values stored in SharedPreferences, so the
     * UUID, VIP fields and ids saved on the device are sent along with the credentials.
     */
    public final void login(String phoneNumber, String verificationCode) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phone");
        Intrinsics.checkNotNullParameter(verificationCode, "sms");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLogin_type("2");
        loginRequest.setPhone(phoneNumber);
        loginRequest.setSms_code(verificationCode);
        loginRequest.setUuid(SharedPreferencesTool.getSharedPreferencesString("USER_UUID"));
        // Missing int and long preferences default to 0, so with nothing stored the VIP flag,
        // effective time and creation time are all sent as the string "0".
        loginRequest.set_vip(String.valueOf(SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0)));
        loginRequest.setVip_expire_time(SharedPreferencesTool.getSharedPreferencesString("USER_VIP_EXPIRE_TIME"));
        loginRequest.setVip_effective_time(String.valueOf(SharedPreferencesTool.getSharedPreferencesLong("USER_VIP_EFFECTIVE_TIME", 0L)));
        loginRequest.setGmt_create(String.valueOf(SharedPreferencesTool.getSharedPreferencesLong("USER_GMT_CREATE", 0L)));
        loginRequest.setUser_number(SharedPreferencesTool.getSharedPreferencesString("USER_NUMBER"));
        loginRequest.setUser_id(SharedPreferencesTool.getSharedPreferencesString("USER_ID"));
        // login returns Single<LoginResponse>, but this observer is typed on BaseResponse, so only
        // the code and name are used here; the whole reply object still reaches callback.success.
        RetrofitApi.INSTANCE.getAPI_SERVICE().login(loginRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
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

    /**
     * Uploads the given list in one request, and an empty list is still sent;
     * MainTabPresenter.syncBookcase does the same thing.
     */
    public final void syncBookcase(List<SyncBookBean> syncBookBeanList) {
        Intrinsics.checkNotNullParameter(syncBookBeanList, "bookList");
        SyncBookcaseRequest bookcaseRequest = new SyncBookcaseRequest();
        bookcaseRequest.setBook_list(syncBookBeanList);
        RetrofitApi.INSTANCE.getAPI_SERVICE().syncBookcase(bookcaseRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("syncBookcase");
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
