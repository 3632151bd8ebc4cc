/*
 * Sends the book-detail and recommendation requests and relays their outcomes to one
 * NetworkCallback. Each call runs on the RxJava io scheduler and delivers on the Android main
 * thread. Each reply is tagged with a name so the shared callback can tell the two apart. A reply
 * with code 0 goes to handleResponse, any other code to handleFailure, a thrown error to
 * handleError, and the subscription's Disposable to handleSubscribe.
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

public final class BookDetailRequester {
    /**
     * Receives every outcome of both requests; it is set in the constructor, which rejects null.
     */
    public NetworkCallback networkCallback;

    public BookDetailRequester(NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.networkCallback = networkCallback;
    }

    public final void requestBookDetail(String book_id) {
        Intrinsics.checkNotNullParameter(book_id, "book_id");
        // No subscription is kept in this class; the Disposable is handed to the callback through
        // handleSubscribe when the call starts.
        ApiClient.Companion.libraryApi().fetchBookDetail(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Intrinsics.checkNotNullParameter(baseResponse, "response");
                        // The tag is set before dispatch, so both handleResponse and handleFailure
                        // see "getBookDetail".
                        baseResponse.setResponseName("getBookDetail");
                        // Code 0 is the only success value. A reply that arrives with any other
                        // code counts as a failure, not as an error.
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

    /**
     * Works like requestBookDetail, but calls the recommend endpoint with category_id as the query
     * value and tags replies "getRecommend".
     */
    public final void requestRecommend(String category_id) {
        Intrinsics.checkNotNullParameter(category_id, "category_id");
        ApiClient.Companion.libraryApi().fetchRecommendBooks(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Intrinsics.checkNotNullParameter(baseResponse, "response");
                        baseResponse.setResponseName("getRecommend");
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
