package app.mine.presenter;

import app.base.BaseResponse;
import app.base.NetworkCallback;
import app.util.network.ApiClient;

import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PhoneBindPresenter {
    public NetworkCallback callback;

    public PhoneBindPresenter(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final NetworkCallback getCallback() {
        return this.callback;
    }

    public final void sendVerificationCode(String phone) {
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        verificationCodeRequest.setPhone(phone);
        ApiClient.Companion.getStartApi().getVerificationCode(verificationCodeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("getVerificationCode");
                if (response.getCode() == 0) {
                    PhoneBindPresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    PhoneBindPresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                PhoneBindPresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                PhoneBindPresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }

    public final void bindPhone(String code, String phone) {
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setBind_type(2);
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setSms_code(code);
        ApiClient.Companion.getMineApi().bindPhone(bindPhoneRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("bind");
                if (response.getCode() == 0) {
                    PhoneBindPresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    PhoneBindPresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                PhoneBindPresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                PhoneBindPresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }
}
