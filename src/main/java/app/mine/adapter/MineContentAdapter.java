/*
 * Fills rows of a list from MineContentBean items, each showing the bean's name and image
 * resource, in views inflated from adapter_mine_content. Bind also toggles the viewMine view so
 * that it appears under every row except the last.
 */
package app.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.bean.MineContentBean;

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import app.util.AppUtils;

public final class MineContentAdapter extends BaseRecyclerViewAdapter<MineContentBean, MineContentAdapter.MineContentViewHolder> {
    public MineContentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MineContentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MineContentBean bean = getDataList().get(position);
        ((TextView) (holder.itemView.findViewById(R.id.tvMineContent))).setText(bean.getName());
        ((ImageView) (holder.itemView.findViewById(R.id.ivMineContent))).setImageResource(bean.getImg());
        // Only the final position hides viewMine: with four items, position 3 gives size 4 == 3 +
        // 1 and hides it, while positions 0 to 2 show it.
        if (getDataList().size() == (position + 1)) {
            AppUtils.setVisible(holder.itemView.findViewById(R.id.viewMine), false);
        } else {
            // Showing it again here is needed because a recycled holder may come from the former
            // last row, where it was hidden.
            AppUtils.setVisible(holder.itemView.findViewById(R.id.viewMine), true);
        }

    }

    @NonNull
    @Override
    public MineContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_mine_content, parent, false);
        return new MineContentViewHolder(view);
    }

    public static final class MineContentViewHolder extends RecyclerView.ViewHolder {

        public MineContentViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
