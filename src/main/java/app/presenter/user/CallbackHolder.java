/*
 * Stores a NetworkCallback after rejecting null, and has no methods that use it.
 */
package app.presenter.user;

import com.reader.app.base.NetworkCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackHolder {

    public NetworkCallback callback;

    public CallbackHolder(NetworkCallback networkCallback) {
        super();
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }


}
