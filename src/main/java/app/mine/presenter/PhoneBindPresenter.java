/*
 * Drives phone binding in two steps: sendVerificationCode asks for a code to be sent to a phone,
 * and bindPhone submits that code with the same phone. Both run on the io scheduler, deliver on
 * the main thread and hand their Disposable to the callback's untie. They tag responses
 * "getVerificationCode" or "bind" so one callback can tell them apart. Code 0 goes to success,
 * other codes to error and thrown errors to failure.
 */
package app.mine.presenter;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.mine.api.bean.BindPhoneRequest;
import com.melnelix.qingqingyidu.start.api.bean.VerificationCodeRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PhoneBindPresenter {
    public IBaseNetworkCallback callback;

    public PhoneBindPresenter(IBaseNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final IBaseNetworkCallback getCallback() {
        return this.callback;
    }

    /**
     * Uses the start API's verification endpoint, not the mine API, and passes the phone string
     * through unchecked.
     */
    public final void sendVerificationCode(String phone) {
        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        verificationCodeRequest.setPhone(phone);
        RetrofitApi.INSTANCE.getSTART_API().getVerificationCode(verificationCodeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("getVerificationCode");
                // Code 0 means the request for a code was accepted; anything else reaches error
                // with the response intact.
                if (response.getCode() == 0) {
                    PhoneBindPresenter.this.getCallback().success(response);
                } else {
                    PhoneBindPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                PhoneBindPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                PhoneBindPresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * The argument order is code then phone, so swapping them at a call site would send the code
     * as the phone.
     */
    public final void bindPhone(String code, String phone) {
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        // The bind type is always the fixed value 2.
        bindPhoneRequest.setBind_type(2);
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setSms_code(code);
        RetrofitApi.INSTANCE.getMINE_API().bind(bindPhoneRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The name set here is what lets the callback treat this reply differently from
                // the verification code reply.
                response.setResponseName("bind");
                if (response.getCode() == 0) {
                    PhoneBindPresenter.this.getCallback().success(response);
                } else {
                    PhoneBindPresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                PhoneBindPresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                PhoneBindPresenter.this.getCallback().untie(disposable);
            }
        });
    }
}
