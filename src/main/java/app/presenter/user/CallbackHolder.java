package app.presenter.user;

import com.reader.app.base.NetworkCallback;

import e.v.d.j;

public final class CallbackHolder {

    public NetworkCallback callback;

    public CallbackHolder(NetworkCallback networkCallback) {
        super();
        j.e(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }


}
