/*
 * Loads hot recommendations and paged search results through ApiClient, handing each reply to the
 * NetworkCallback given at construction, and builds the TextView tags shown for books. Both
 * requests run on the io scheduler and deliver on the main thread. Replies are named
 * ("getRecommend" or "getSearchList"), then routed to onSuccess for code 0, to onFailure
 * otherwise, and to onError for thrown errors. createTag makes a clickable tag that opens
 * BookDetailsActivity for its book, while createPlainTag builds a tag of the same look without an
 * icon or click handling.
 */
package app.presenter.book;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.NetworkCallback;
import app.util.AppUtils;
import com.novel.app.util.DisplayUtils;
import com.novel.app.util.network.ApiClient;

import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TagPresenter {
   public NetworkCallback callback;

   public TagPresenter(NetworkCallback networkCallback) {
      this.callback = networkCallback;
   }

   public final NetworkCallback getCallback() {
      return this.callback;
   }

   public final void loadRecommend() {
      // Asks for six books of type "hot", and the count travels as the string "6".
      ApiClient.INSTANCE.bookApi().getRecommendBooks("hot", "6").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            TagPresenter.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            TagPresenter.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            r.setResponseName("getRecommend");
            if(r.getCode() == 0) {
               TagPresenter.this.getCallback().onSuccess(r);
            } else {
               TagPresenter.this.getCallback().onFailure(r);
            }

         }
      });
   }

   public final void searchBooks(String k, int page) {
      // The page size is fixed at 20, while the caller supplies the keyword and page number, which
      // are sent as k and p.
      ApiClient.INSTANCE.bookApi().searchBooks(k, 20, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
         @Override
         public void onError(Throwable e) {
            TagPresenter.this.getCallback().onError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            TagPresenter.this.getCallback().onSubscribe(d);
         }

         @Override
         public void onSuccess(BaseResponse r) {
            r.setResponseName("getSearchList");
            if(r.getCode() == 0) {
               TagPresenter.this.getCallback().onSuccess(r);
            } else {
               TagPresenter.this.getCallback().onFailure(r);
            }

         }
      });
   }

   public final TextView createPlainTag(String text, Context context) {
      TextView tag = new TextView(context);
      tag.setText(text);
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp and follows the user's font
      // scale.
      tag.setTextSize(2, 12.0F);
      // Horizontal padding is 13dp and vertical padding is 6dp, converted to pixels and truncated
      // by the int cast.
      tag.setPadding((int)DisplayUtils.dpToPx(13.0F), (int)DisplayUtils.dpToPx(6.0F), (int)DisplayUtils.dpToPx(13.0F), (int)DisplayUtils.dpToPx(6.0F));
      tag.setTextColor(AppUtils.getColor(2131034168));
      tag.setBackgroundResource(2131165284);
      return tag;
   }

   public final TextView createTag(String text, Context context, String isHot, String bookId) {
      TextView tag = new TextView(context);
      tag.setText(text);
      tag.setTextSize(2, 12.0F);
      tag.setPadding((int)DisplayUtils.dpToPx(13.0F), (int)DisplayUtils.dpToPx(6.0F), (int)DisplayUtils.dpToPx(13.0F), (int)DisplayUtils.dpToPx(6.0F));
      // Hot books get an icon in front of the text
      if("1".equals(isHot)) {
         tag.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, 2131558480), null, null, null);
         // This gap between the icon and the text is given in raw pixels, unlike the dp padding
         // above.
         tag.setCompoundDrawablePadding(4);
      }

      tag.setTextColor(AppUtils.getColor(2131034168));
      tag.setBackgroundResource(2131165284);
      // Each tag gets its own listener holding its book id, so tapping it opens the matching book.
      tag.setOnClickListener(new TagPresenter.TagClickListener(context, bookId));
      return tag;
   }

   /**
    * Keeps the context and book id so that onClick can start BookDetailsActivity with the id in
    * the BOOK_ID extra.
    */
   private static final class TagClickListener implements View.OnClickListener {
      private final String bookId;
      private final Context context;

      TagClickListener(Context context, String bookId) {
         this.context = context;
         this.bookId = bookId;
      }

      @Override
      public final void onClick(View v) {
         Intent intent = new Intent(this.context, BookDetailsActivity.class);
         intent.putExtra("BOOK_ID", this.bookId);
         this.context.startActivity(intent);
      }
   }
}
