/*
 * Fetches a book's detail through ApiClient and reports the outcome to the NetworkCallback given
 * at construction. The request runs on the io scheduler and results are delivered on the Android
 * main thread, so the callback may touch views. Server replies are split by their code: zero goes
 * to onSuccess and anything else to onFailure, while transport or parsing errors go to onError.
 */
package app.presenter.book;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BookDetailLoader {
   public NetworkCallback callback;

   public BookDetailLoader(NetworkCallback networkCallback) {
      this.callback = networkCallback;
   }

   public final NetworkCallback getCallback() {
      return this.callback;
   }

   public final void loadBookDetail(String book_id) {
      ApiClient.INSTANCE.detailApi().getBookDetail(book_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            BookDetailLoader.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            BookDetailLoader.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            // The name lets a callback shared by several requests tell which one answered.
            r.setResponseName("getBookDetail");
            if(r.getCode() == 0) {
               BookDetailLoader.this.getCallback().onSuccess(r);
            } else {
               BookDetailLoader.this.getCallback().onFailure(r);
            }

         }
      });
   }
}
