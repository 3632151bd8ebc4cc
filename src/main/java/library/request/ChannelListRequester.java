/*
 * Requests the channel home page for a top-level channel id and relays the outcome to a
 * NetworkCallback. The call runs on the io scheduler and delivers on the main thread. The reply is
 * tagged "getChannelList"; code 0 then goes to handleResponse and any other code to handleFailure.
 * Errors go to handleError and the Disposable to handleSubscribe.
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

public final class ChannelListRequester {
    public NetworkCallback networkCallback;

    public ChannelListRequester(NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.networkCallback = networkCallback;
    }

    public final void requestChannelList(String pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        // Sends pid as the pid query on the channel book endpoint, the same path the paged request
        // uses with chan_id.
        ApiClient.Companion.libraryApi().fetchChannelBooksByPid(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Intrinsics.checkNotNullParameter(baseResponse, "response");
                        // The tag is set before either branch, so failures carry it too.
                        baseResponse.setResponseName("getChannelList");
                        // LibraryPresenter, when it is the callback, builds its banner and list
                        // only on this code-0 path.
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

    public final NetworkCallback getNetworkCallback() {
        return networkCallback;
    }
}
