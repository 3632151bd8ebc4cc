package library.request;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import d.a.w;

import e.v.d.j;

/**
 * Requests a channel home page by pid. The response carries banners and the channel groups in one
 * reply.
 */
public final class ChannelListRequester {
    public NetworkCallback networkCallback;

    public ChannelListRequester(NetworkCallback networkCallback) {
        j.e(networkCallback, ("networkCallback"));
        this.networkCallback = networkCallback;
    }

    public final void requestChannelList(String pid) {
        j.e(pid, ("pid"));
        // This uses the same path as the paged column request, but it is keyed by pid and sends no
        // page or size.
        ApiClient.Companion.libraryApi().fetchChannelBooksByPid(pid)
                .m(d.a.i0.a_2.b())
                .k(d.a.a0.b.a_2.a())
                .b(new w<BaseResponse>() {
                    @Override // d.a.w
                    public void onSuccess(BaseResponse baseResponse) {
                        j.e(baseResponse, ("response"));
                        // LibraryPresenter matches this name. A reply under any other name is
                        // skipped by its handler.
                        baseResponse.setResponseName(("getChannelList"));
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
