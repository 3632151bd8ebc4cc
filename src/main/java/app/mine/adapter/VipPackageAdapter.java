/*
 * Binds VipPackageBean items into membership package rows inflated from adapter_recharge_vip_item.
 * A row shows product data when the bean carries a ProductResp.ProductBean and falls back to the
 * bean's own name and money otherwise. The selected flag then decides the icon and whether
 * tvPreferential is visible. Views are found by id on each bind, since the holder stores none.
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

import com.mivabex.xsyread.tools.ProductResp;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.bean.VipPackageBean;

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import app.util.AppUtils;

public final class VipPackageAdapter extends BaseRecyclerViewAdapter<VipPackageBean, VipPackageAdapter.VipPackageViewHolder> {
    public VipPackageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPackageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipPackageBean bean = getDataList().get(position);

        ProductResp.ProductBean resp = bean.getResp();
        // With a product, the name, the current price and the original price all come from it.
        // tvOriginalPrice is made visible because the fallback branch may have hidden it on this
        // recycled view.
        if (resp != null) {
            ((TextView) holder.itemView.findViewById(R.id.tvPackageDate)).setText(resp.getProduct_name());
            ((TextView) holder.itemView.findViewById(R.id.tvPackageNum)).setText(String.valueOf(resp.getPrice()));
            AppUtils.setVisible(holder.itemView.findViewById(R.id.tvOriginalPrice), true);
            ((TextView) holder.itemView.findViewById(R.id.tvOriginalPrice)).setText("原价¥" + resp.getOrig_price());
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tvPackageDate)).setText(bean.getName());
            ((TextView) holder.itemView.findViewById(R.id.tvPackageNum)).setText(bean.getMoney());
            // The fallback has no original price to show, so that view is hidden.
            AppUtils.setVisible(holder.itemView.findViewById(R.id.tvOriginalPrice), false);
        }

        // Visibility and icon are set in both branches so a recycled row drops the selected state
        // of its previous item.
        if (bean.isSelect()) {
            AppUtils.setVisible(holder.itemView.findViewById(R.id.tvPreferential), true);
            ((ImageView) holder.itemView.findViewById(R.id.ivIcon)).setImageResource(R.mipmap.mine_box_selected);
        } else {
            AppUtils.setVisible(holder.itemView.findViewById(R.id.tvPreferential), false);
            ((ImageView) holder.itemView.findViewById(R.id.ivIcon)).setImageResource(R.mipmap.mine_box_default);
        }

    }

    @NonNull
    @Override
    public VipPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_recharge_vip_item, parent, false);
        return new VipPackageViewHolder(view);
    }

    public static final class VipPackageViewHolder extends RecyclerView.ViewHolder {

        public VipPackageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
