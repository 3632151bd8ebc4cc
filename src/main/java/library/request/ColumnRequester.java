/*
 * Requests one page of a channel's books and relays the outcome to a NetworkCallback. The call
 * runs on the io scheduler and delivers on the main thread. The reply is tagged "getColumnList";
 * code 0 then goes to handleResponse and any other code to handleFailure. Errors go to handleError
 * and the Disposable to handleSubscribe.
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

public final class ColumnRequester {
    public NetworkCallback networkCallback;

    public ColumnRequester(NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.networkCallback = networkCallback;
    }

    public final void requestColumnList(String chan_id, String page) {
        Intrinsics.checkNotNullParameter(chan_id, "chan_id");
        Intrinsics.checkNotNullParameter(page, "page");
        // Page size is fixed at "10"; chan_id and page are sent as the chan_id and p query values,
        // both as strings.
        ApiClient.Companion.libraryApi().fetchChannelBooks(chan_id, page, "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Intrinsics.checkNotNullParameter(baseResponse, "response");
                        // ColumnPresenter matches this tag. On the code-0 path it stops the list's
                        // refresh and load-more indicators and adds the page.
                        baseResponse.setResponseName("getColumnList");
                        if (baseResponse.getCode() == 0) {
                            networkCallback.handleResponse(baseResponse);
                        } else {
                            networkCallback.handleFailure(baseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "e");
                        // Errors arrive without a tag, so the callback receives only the
                        // Throwable.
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
