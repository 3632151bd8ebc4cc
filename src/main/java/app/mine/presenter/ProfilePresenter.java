package app.mine.presenter;

import app.base.BaseResponse;
import app.base.NetworkCallback;
import app.mine.api.MineApi;
import app.util.network.ApiClient;

import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public final class ProfilePresenter {
    public NetworkCallback callback;

    public ProfilePresenter(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final NetworkCallback getCallback() {
        return this.callback;
    }

    public final void loadUserInfo() {
        ApiClient.Companion.getMineApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("getInfo");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    ProfilePresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }

    public final void modifyUserInfo(String name, int gender) {
        ModifyUserInfoRequest modifyUserInfoRequest = new ModifyUserInfoRequest();
        modifyUserInfoRequest.setGender(gender);
        modifyUserInfoRequest.setNick_name(name);
        ApiClient.Companion.getMineApi().updateUserInfo(modifyUserInfoRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("modifyUserInfo");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    ProfilePresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }

    public final void uploadAvatar(File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "user_cover");
        MineApi mineApi = ApiClient.Companion.getMineApi();
        mineApi.uploadImage(description, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("uploadImg");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().onRequestSuccess(response);
                } else {
                    ProfilePresenter.this.getCallback().onRequestFail(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().onRequestError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().onRequestSubscribe(disposable);
            }
        });
    }
}
