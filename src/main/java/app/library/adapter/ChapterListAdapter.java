/*
 * Lists the chapters from a book detail response in rows inflated from item_chapter_list. Each row
 * shows the chapter name and a free or paid tag. Rows are read by position from getData(), and
 * views are looked up on every bind because the holder has no fields.
 */
package app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;

import app.base.BaseRecyclerAdapter;

public final class ChapterListAdapter extends
    BaseRecyclerAdapter<BookDetailsResponse.BookDetailDTO.ChapterDTO, ChapterListAdapter.ChapterViewHolder> {

  public ChapterListAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(ChapterViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    BookDetailsResponse.BookDetailDTO.ChapterDTO chapter = getData().get(position);
    // A null or empty name blanks both text views. This matters because a recycled row would
    // otherwise still show the last chapter's name and tag.
    if (chapter.getChapter_name() == null || chapter.getChapter_name().length() == 0) {
      ((TextView) holder.itemView.findViewById(R.id.tvBookName)).setText("");
      ((TextView) holder.itemView.findViewById(R.id.tvBookStatus)).setText("");
    } else {
      ((TextView) holder.itemView.findViewById(R.id.tvBookName)).setText(chapter.getChapter_name());
      // Only is_free() equal to "1" shows 免费; every other value, including null, shows 付费.
      if ("1".equals(chapter.is_free())) {
        ((TextView) holder.itemView.findViewById(R.id.tvBookStatus)).setText("免费");
      } else {
        ((TextView) holder.itemView.findViewById(R.id.tvBookStatus)).setText("付费");
      }
    }
  }

  @Override
  public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chapter_list, parent, false);
    return new ChapterViewHolder(view);
  }

  public static final class ChapterViewHolder extends RecyclerView.ViewHolder {

    public ChapterViewHolder(View view) {
      super(view);
    }
  }
}
