/*
 * Shows the books of one channel as rows inflated from item_book_info. Each bind fills in the
 * cover, name, author, brief, status tag and category for one entry. The holder keeps no view
 * fields, so every text and image view is found with findViewById on each bind. Entries are read
 * by position from getData() of the base adapter, so that list must hold the items before any row
 * is bound.
 */
package app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;

import app.base.AppConfig;
import app.base.BaseRecyclerAdapter;

public final class BookListAdapter extends
    BaseRecyclerAdapter<ChannelListResponse.DataDTO.ChanDTO.BookDTO, BookListAdapter.BookViewHolder> {

  public BookListAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(BookListAdapter.BookViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    ChannelListResponse.DataDTO.ChanDTO.BookDTO book = getData().get(position);
    // The cover loads through Glide into ivBook using the context from AppConfig rather than the
    // adapter's getContext().
    Glide.with(AppConfig.Companion.getContext())
        .load(book.getBook_cover())
        .into((ImageView) holder.itemView.findViewById(R.id.ivBook));
    ((TextView) holder.itemView.findViewById(R.id.tvBookName)).setText(book.getBook_name());
    ((TextView) holder.itemView.findViewById(R.id.tvAuthor)).setText(book.getAuthor_name());
    ((TextView) holder.itemView.findViewById(R.id.tvBookRead)).setText(book.getBook_brief());
    // Only the exact string "1" gives the 完结 tag; any other value, null included, falls to 连载.
    // Calling equals on the literal keeps a null field from throwing.
    if ("1".equals(book.getBook_is_action())) {
      ((TextView) holder.itemView.findViewById(R.id.tvType)).setText("完结");
    } else {
      ((TextView) holder.itemView.findViewById(R.id.tvType)).setText("连载");
    }
    ((TextView) holder.itemView.findViewById(R.id.tvType2)).setText(book.getCategory_name());
  }

  @Override
  public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_book_info, parent, false);
    return new BookViewHolder(view);
  }

  public static final class BookViewHolder extends RecyclerView.ViewHolder {

    public BookViewHolder(View view) {
      super(view);
    }
  }
}
