/*
 * Issues three book requests (a book's detail, the first bookshelf page and the bookshelf
 * recommendations) and routes each outcome to one shared NetworkCallback. Every request is
 * subscribed on the io scheduler and observed on the main thread. Every reply is stamped with a
 * response name before dispatch, which is how the callback tells the three apart. A reply with
 * code 0 reaches onSuccess, any other code goes to onFailure, and thrown errors go to onError.
 */
package app.presenter.book;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import com.novel.app.util.network.ApiClient;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BookDetailPresenter {
   public NetworkCallback callback;

   public BookDetailPresenter(NetworkCallback networkCallback) {
      this.callback = networkCallback;
   }

   public final NetworkCallback getCallback() {
      return this.callback;
   }

   public final void loadBookDetail(String book_id) {
      ApiClient.INSTANCE.detailApi().getBookDetail(book_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            BookDetailPresenter.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            // Handing over the Disposable lets the callback cancel the request before it finishes.
            BookDetailPresenter.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            r.setResponseName("getBookDetail");
            if(r.getCode() == 0) {
               BookDetailPresenter.this.getCallback().onSuccess(r);
            } else {
               BookDetailPresenter.this.getCallback().onFailure(r);
            }

         }
      });
   }

   public final void loadBookcase() {
      // Always requests page 1 with 10 items per page, and there is no parameter to load later
      // pages.
      ApiClient.INSTANCE.bookApi().getBookshelf(1, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            BookDetailPresenter.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            BookDetailPresenter.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            // The names differ per method ("getBookcase" here), so a callback that switches on the
            // name must match these strings exactly.
            r.setResponseName("getBookcase");
            if(r.getCode() == 0) {
               BookDetailPresenter.this.getCallback().onSuccess(r);
            } else {
               BookDetailPresenter.this.getCallback().onFailure(r);
            }

         }
      });
   }

   public final void loadBookcaseRecommend() {
      // Takes no paging arguments, and the endpoint is called with no query parameters.
      ApiClient.INSTANCE.bookApi().getBookshelfRecommend().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            BookDetailPresenter.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            BookDetailPresenter.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            r.setResponseName("getBookcaseRecommend");
            if(r.getCode() == 0) {
               BookDetailPresenter.this.getCallback().onSuccess(r);
            } else {
               BookDetailPresenter.this.getCallback().onFailure(r);
            }

         }
      });
   }
}
