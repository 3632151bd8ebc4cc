/*
 * Stores a NetworkCallback in a public field, with no getter or other behaviour.
 */
package app.presenter.book;

import com.novel.app.base.NetworkCallback;

public final class CallbackHolder {
   public NetworkCallback callback;

   public CallbackHolder(NetworkCallback networkCallback) {
      this.callback = networkCallback;
   }
}
