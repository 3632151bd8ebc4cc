/*
 * Shows search results in a RecyclerView. Each row displays one book's cover, name, author, brief,
 * status and category, and tapping the row opens BookDetailsActivity for that book. Items come
 * from the base adapter's data list, indexed by the bound position, and rows are created from one
 * layout resource.
 */
package app.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.novel.app.base.AppConfig;
import com.novel.app.base.BaseRecyclerAdapter;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse;
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity;

public final class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultResponse.SearchResultDTO.BookDTO, SearchResultAdapter.ViewHolder> {
   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(View view) {
         super(view);
      }
   }

   public SearchResultAdapter(Context context) {
      super(context);
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
      // passed so that the layout's params are resolved.
      View view = LayoutInflater.from(this.getContext()).inflate(2131427409, parent, false);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      // The base adapter's binding runs first, and then this row's views are filled.
      super.onBindViewHolder(holder, position);
      // Declared final so that the click listener below can capture this row's book.
      final SearchResultResponse.SearchResultDTO.BookDTO book = this.getData().get(position);
      // Loads the cover URL into ivBookCover using the context held by AppConfig.appContext rather
      // than the adapter's own context.
      Glide.with(AppConfig.appContext.get()).load(book.getBook_cover()).into((ImageView)holder.itemView.findViewById(R.id.ivBookCover));
      ((TextView)holder.itemView.findViewById(R.id.tvBookName)).setText(book.getBook_name());
      ((TextView)holder.itemView.findViewById(R.id.tvAuthor)).setText(book.getAuthor_name());
      ((TextView)holder.itemView.findViewById(R.id.tvBookRead)).setText(book.getBook_brief());
      // "1" marks a finished book, anything else is still being serialized
      if("1".equals(book.getBook_is_action())) {
         ((TextView)holder.itemView.findViewById(R.id.tvType)).setText("完结");
      } else {
         ((TextView)holder.itemView.findViewById(R.id.tvType)).setText("连载");
      }

      ((TextView)holder.itemView.findViewById(R.id.tvType2)).setText(book.getCategory_name());
      ((ConstraintLayout)holder.itemView.findViewById(R.id.clItem)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Starts BookDetailsActivity from the adapter's context with the captured book's id in
            // the BOOK_ID extra, the same key that TagPresenter uses.
            Intent intent = new Intent(SearchResultAdapter.this.getContext(), BookDetailsActivity.class);
            intent.putExtra("BOOK_ID", book.getBook_id());
            SearchResultAdapter.this.getContext().startActivity(intent);
         }
      });
   }
}
