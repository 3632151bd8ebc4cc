/*
 * Feeds banner entries to a banner carousel. Each page is an ImageView built in code, and the
 * holder keeps it in cover so binding needs no lookup. On bind, Glide loads the banner image into
 * cover, and a click listener opens BookDetailsActivity with the banner's book id under the
 * BOOK_ID extra.
 */
package app.library.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melnelix.qingqingyidu.base.MyApp;
import com.youth.banner.adapter.BannerAdapter;
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity;

import java.util.List;

public class HomeBannerAdapter extends
    BannerAdapter<ChannelListResponse.DataDTO.BannerDTO, HomeBannerAdapter.BannerViewHolder> {

  public HomeBannerAdapter(List<ChannelListResponse.DataDTO.BannerDTO> bannerDTOS) {
    super(bannerDTOS);
  }

  @Override
  public void onBindView(BannerViewHolder holder,
      ChannelListResponse.DataDTO.BannerDTO banner, int position, int size) {
    Glide.with(MyApp.sMyApplication)
        .load(banner.getImg())
        .into(holder.cover);
    // Each bind sets a new listener that replaces the old one, so a reused page always opens the
    // book of the banner it now shows.
    holder.cover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The intent is built from the image view's own context, since the adapter keeps no
        // context of its own.
        Intent intent = new Intent(holder.cover.getContext(), BookDetailsActivity.class);
        intent.putExtra("BOOK_ID", banner.getBook_id());
        holder.cover.getContext().startActivity(intent);
      }
    });
  }

  @Override
  public BannerViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
    ImageView imageView = new ImageView(viewGroup.getContext());
    // MATCH_PARENT on both sides with CENTER_CROP makes the image fill the whole page and crops
    // the overflow instead of leaving bars.
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return new BannerViewHolder(imageView);
  }

  /**
   * As a non-static inner class, each holder keeps a reference to its adapter.
   */
  public class BannerViewHolder extends RecyclerView.ViewHolder {

    public ImageView cover;

    public BannerViewHolder(@NonNull ImageView itemView) {
      super(itemView);
      this.cover = itemView;
    }
  }
}
