package library.request;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import d.a.w;

import e.v.d.j;

/**
 * Sends paged requests for one channel's books. Replies are tagged "getColumnList".
 */
public final class ColumnRequester {
    public NetworkCallback networkCallback;

    public ColumnRequester(NetworkCallback networkCallback) {
        j.e(networkCallback, ("networkCallback"));
        this.networkCallback = networkCallback;
    }

    public final void requestColumnList(String chan_id, String page) {
        j.e(chan_id, ("chan_id"));
        j.e(page, ("page"));
        // The page size is fixed at 10. The page is passed through unchanged, so the caller owns
        // the counter. ColumnPresenter counts pages from 1.
        ApiClient.Companion.libraryApi().fetchChannelBooks(chan_id, page, ("10"))
                .m(d.a.i0.a_2.b())
                .k(d.a.a0.b.a_2.a())
                .b(new w<BaseResponse>() {
                    @Override // d.a.w
                    public void onSuccess(BaseResponse baseResponse) {
                        j.e(baseResponse, ("response"));
                        // ColumnPresenter handles only replies carrying this exact name.
                        baseResponse.setResponseName(("getColumnList"));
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

    public final NetworkCallback getNetworkCallback() {
        return networkCallback;
    }
}
