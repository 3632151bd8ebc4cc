/*
 * Requests the list of top-level channel groups and relays the outcome to a NetworkCallback. The
 * call runs on the io scheduler and delivers on the main thread. The reply is tagged
 * "getOneChannel"; code 0 then goes to handleResponse and any other code to handleFailure. Errors
 * go to handleError and the Disposable to handleSubscribe.
 */
package library.request;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class OneChannelRequester {
    public NetworkCallback networkCallback;

    public OneChannelRequester(NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.networkCallback = networkCallback;
    }

    public final void requestOneChannel() {
        // Takes no arguments, because the channel-group endpoint has no query values.
        ApiClient.Companion.libraryApi().fetchChannelGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Intrinsics.checkNotNullParameter(baseResponse, "response");
                        // ChannelPagerPresenter builds its tabs only from responses carrying this
                        // tag that arrive on the code-0 path.
                        baseResponse.setResponseName("getOneChannel");
                        if (baseResponse.getCode() == 0) {
                            networkCallback.handleResponse(baseResponse);
                        } else {
                            networkCallback.handleFailure(baseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "e");
                        networkCallback.handleError(th);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Intrinsics.checkNotNullParameter(disposable, "d");
                        networkCallback.handleSubscribe(disposable);
                    }
                });
    }
}
