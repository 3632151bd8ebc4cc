/*
 * Drives a mixed list in which each LibraryContentBean is either a channel header or a book. Both
 * kinds use the item_book_info layout and toggle its groupMore and clBook sections. An empty or
 * null chan_name marks a book row, and a non-empty one marks a header that shows the channel name
 * and a more link. Tapping clBook opens BookDetailsActivity with BOOK_ID. Tapping tvMore opens
 * ColumnActivity with CHAN_ID and CHAN_NAME.
 */
package app.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.library.bean.LibraryContentBean;
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity;
import com.melnelix.qingqingyidu.library.ui.ColumnActivity;

import app.base.AppConfig;
import app.base.BaseRecyclerAdapter;
import app.util.AppUtils;

public final class LibraryContentAdapter extends
    BaseRecyclerAdapter<LibraryContentBean, LibraryContentAdapter.LibraryViewHolder> {

  public LibraryContentAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(LibraryContentAdapter.LibraryViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    final LibraryContentBean libraryContentBean = getData().get(position);
    // Each branch sets both sections' visibility because a holder can be reused between a header
    // and a book. Setting only one section would leave the stale one from the previous row
    // showing.
    if (libraryContentBean.getChan_name() == null
        || libraryContentBean.getChan_name().length() == 0) {
      //显示书籍
      AppUtils.setVisible(holder.itemView.findViewById(R.id.groupMore), false);
      AppUtils.setVisible(holder.itemView.findViewById(R.id.clBook), true);
      Glide.with(AppConfig.Companion.getContext())
          .load(libraryContentBean.getBook_cover())
          .into((ImageView) holder.itemView.findViewById(R.id.ivBook));
      ((TextView) holder.itemView.findViewById(R.id.tvBookName)).setText(libraryContentBean.getBook_name());
      ((TextView) holder.itemView.findViewById(R.id.tvAuthor)).setText(libraryContentBean.getAuthor_name());
      ((TextView) holder.itemView.findViewById(R.id.tvBookRead)).setText(libraryContentBean.getBook_brief());
      // This is the same status rule as the plain book list: "1" yields 完结, and anything else,
      // null included, yields 连载.
      if ("1".equals(libraryContentBean.getBook_is_action())) {
        ((TextView) holder.itemView.findViewById(R.id.tvType)).setText("完结");
      } else {
        ((TextView) holder.itemView.findViewById(R.id.tvType)).setText("连载");
      }
      ((TextView) holder.itemView.findViewById(R.id.tvType2)).setText(libraryContentBean.getCategory_name());
    } else {
      //隐藏书籍，显示频道名称
      AppUtils.setVisible(holder.itemView.findViewById(R.id.clBook), false);
      AppUtils.setVisible(holder.itemView.findViewById(R.id.groupMore), true);
      ((TextView) holder.itemView.findViewById(R.id.tvTypeName)).setText(libraryContentBean.getChan_name());
    }
    // Both listeners are attached on every bind whatever the row kind. Each captures this
    // position's final bean, so a reused row opens the item it now shows.
    holder.itemView.findViewById(R.id.clBook).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Intent intent = new Intent(getContext(), BookDetailsActivity.class);
        intent.putExtra("BOOK_ID", libraryContentBean.getBook_id());
        getContext().startActivity(intent);
      }
    });
    holder.itemView.findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Intent intent = new Intent(getContext(), ColumnActivity.class);
        // The header passes both the channel id and its name as extras.
        intent.putExtra("CHAN_ID", libraryContentBean.getChan_id());
        intent.putExtra("CHAN_NAME", libraryContentBean.getChan_name());
        getContext().startActivity(intent);
      }
    });
  }

  @Override
  public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_book_info, parent, false);
    return new LibraryViewHolder(view);
  }

  public static final class LibraryViewHolder extends RecyclerView.ViewHolder {

    public LibraryViewHolder(View view) {
      super(view);
    }
  }
}
