/*
 * Loads and edits the user's profile: it fetches user info, changes nickname and gender, and
 * uploads an avatar image. Every method follows one pattern: the request runs on the io scheduler,
 * results come back on the Android main thread, and the Disposable goes to the callback's untie.
 * The response is tagged with a name ("getInfo", "modifyUserInfo" or "uploadImg"), then code 0
 * goes to success, other codes to error and thrown errors to failure. All three methods share one
 * callback, so the tag is how it tells the replies apart.
 */
package app.mine.presenter;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.mine.api.MineApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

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
    public IBaseNetworkCallback callback;

    public ProfilePresenter(IBaseNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final IBaseNetworkCallback getCallback() {
        return this.callback;
    }

    public final void loadUserInfo() {
        RetrofitApi.INSTANCE.getMINE_API().getInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("getInfo");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().success(response);
                } else {
                    ProfilePresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * Name and gender are sent as given; gender is a plain int passed through without any range
     * check.
     */
    public final void modifyUserInfo(String name, int gender) {
        ModifyUserInfoRequest modifyUserInfoRequest = new ModifyUserInfoRequest();
        modifyUserInfoRequest.setGender(gender);
        modifyUserInfoRequest.setNick_name(name);
        RetrofitApi.INSTANCE.getMINE_API().modifyUserInfo(modifyUserInfoRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is tagged before dispatch so both the success and error handlers
                // see the name.
                response.setResponseName("modifyUserInfo");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().success(response);
                } else {
                    ProfilePresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * Builds a two-part multipart upload: the file itself under the form field "file", keeping its
     * own file name, and a text part with the value "user_cover".
     */
    public final void uploadAvatar(File file) {
        // The body is typed as raw bytes, and OkHttp reads the file only when the request is
        // written, so the file must still exist at that point.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // The description part is a plain string body sent alongside the file.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "user_cover");
        MineApi mineApi = RetrofitApi.INSTANCE.getMINE_API();
        mineApi.uploadImg(description, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Tagged "uploadImg" so the shared callback can tell this upload apart from the
                // other profile requests.
                response.setResponseName("uploadImg");
                if (response.getCode() == 0) {
                    ProfilePresenter.this.getCallback().success(response);
                } else {
                    ProfilePresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProfilePresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ProfilePresenter.this.getCallback().untie(disposable);
            }
        });
    }
}
