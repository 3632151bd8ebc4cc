/*
 * Shows recommended books as compact tiles from item_recommend, each with only a cover and a
 * title. Items come by position from the base adapter's getData(). Views are found by id on each
 * bind because the holder holds no fields.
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
import com.melnelix.qingqingyidu.library.api.bean.BookRecommendResponse;

import app.base.AppConfig;
import app.base.BaseRecyclerAdapter;

public final class RecommendAdapter extends
        BaseRecyclerAdapter<BookRecommendResponse.RecommendDTO, RecommendAdapter.RecommendViewHolder> {

  public RecommendAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(RecommendAdapter.RecommendViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    BookRecommendResponse.RecommendDTO recommend = getData().get(position);
    // Glide loads the cover into ivBook using the context from AppConfig, not the adapter's
    // getContext().
    Glide.with(AppConfig.Companion.getContext()).load(recommend.getBook_cover()).into((ImageView) holder.itemView.findViewById(R.id.ivBook));
    ((TextView) holder.itemView.findViewById(R.id.tvBookName)).setText(recommend.getBook_name());
  }

  @Override
  public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent and attachToRoot false gives the tile the parent's layout params
    // and leaves RecyclerView to attach it.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend, parent, false);
    return new RecommendViewHolder(view);
  }

  public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

    public RecommendViewHolder(View view) {
      super(view);
    }
  }
}
