package library.request;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import d.a.w;

import e.v.d.j;

/**
 * Fetches the top-level channel list. Each call sends a new request, so repeated calls deliver
 * repeated replies.
 */
public final class OneChannelRequester {
    public NetworkCallback networkCallback;

    public OneChannelRequester(NetworkCallback networkCallback) {
        j.e(networkCallback, ("networkCallback"));
        this.networkCallback = networkCallback;
    }

    public final void requestOneChannel() {
        ApiClient.Companion.libraryApi().fetchChannelGroups()
                .m(d.a.i0.a_2.b())
                .k(d.a.a0.b.a_2.a())
                .b(new w<BaseResponse>() {
                    @Override // d.a.w
                    public void onSuccess(BaseResponse baseResponse) {
                        j.e(baseResponse, ("response"));
                        // ChannelPagerPresenter builds its tabs only from replies tagged with this
                        // name.
                        baseResponse.setResponseName(("getOneChannel"));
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
