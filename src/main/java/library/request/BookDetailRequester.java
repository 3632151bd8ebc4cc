package library.request;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import d.a.w;

import e.v.d.j;

/**
 * Sends book-detail and recommendation requests. Every outcome of either request goes to the one
 * NetworkCallback given at construction.
 */
public final class BookDetailRequester {
    public NetworkCallback networkCallback;

    public BookDetailRequester(NetworkCallback networkCallback) {
        j.e(networkCallback, ("networkCallback"));
        this.networkCallback = networkCallback;
    }

    public final void requestBookDetail(String book_id) {
        j.e(book_id, ("book_id"));
        ApiClient.Companion.libraryApi().fetchBookDetail(book_id)
                .m(d.a.i0.a_2.b())
                .k(d.a.a0.b.a_2.a())
                .b(new w<BaseResponse>() {
                    @Override // d.a.w
                    public void onSuccess(BaseResponse baseResponse) {
                        j.e(baseResponse, ("response"));
                        // The name is set before dispatch so that a shared handleResponse can tell
                        // this reply apart. A receiver must match this exact string.
                        baseResponse.setResponseName(("getBookDetail"));
                        // Only code 0 counts as success. A reply with any other code still reaches
                        // the callback, but through handleFailure. Thrown errors go to handleError
                        // instead.
                        if (baseResponse.getCode() == 0) {
                            networkCallback.handleResponse(baseResponse);
                        } else {
                            networkCallback.handleFailure(baseResponse);
                        }
                    }

                    @Override // d.a.w
                    public void onError(Throwable th) {
                        j.e(th, ("e"));
                        networkCallback.handleError(th);
                    }

                    @Override // d.a.w
                    public void onSubscribe(d.a.b0.b_2 disposable) {
                        j.e(disposable, ("d"));
                        // The callback receives the disposable. This requester keeps no reference
                        // to it.
                        networkCallback.handleSubscribe(disposable);
                    }
                });
    }

    public final NetworkCallback getNetworkCallback() {
        return networkCallback;
    }

    public final void requestRecommend(String category_id) {
        j.e(category_id, ("category_id"));
        ApiClient.Companion.libraryApi().fetchRecommendBooks(category_id)
                .m(d.a.i0.a_2.b())
                .k(d.a.a0.b.a_2.a())
                .b(new w<BaseResponse>() {
                    @Override // d.a.w
                    public void onSuccess(BaseResponse baseResponse) {
                        j.e(baseResponse, ("response"));
                        // This uses the same code-0 routing as requestBookDetail, but the reply is
                        // tagged "getRecommend".
                        baseResponse.setResponseName(("getRecommend"));
                        if (baseResponse.getCode() == 0) {
                            networkCallback.handleResponse(baseResponse);
                        } else {
                            networkCallback.handleFailure(baseResponse);
                        }
                    }

                    @Override // d.a.w
                    public void onError(Throwable th) {
                        j.e(th, ("e"));
                        networkCallback.handleError(th);
                    }

                    @Override // d.a.w
                    public void onSubscribe(d.a.b0.b_2 disposable) {
                        j.e(disposable, ("d"));
                        networkCallback.handleSubscribe(disposable);
                    }
                });
    }
}
