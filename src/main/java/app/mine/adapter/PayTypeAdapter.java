/*
 * Shows payment channels from PayBean items in rows inflated from adapter_recharge_pay_item. Each
 * row takes its label from the channel name of the bean's PayTypeResp.PayTypeBean and its icon
 * from the bean's image resource. A selected or default marker follows the bean's select flag.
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

import com.mivabex.xsyread.tools.PayTypeResp;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.bean.PayBean;

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;

public final class PayTypeAdapter extends BaseRecyclerViewAdapter<PayBean, PayTypeAdapter.PayTypeViewHolder> {
    public PayTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PayBean bean = getDataList().get(position);
        // A bean without a PayTypeBean sets null text, which leaves the label empty instead of
        // keeping a recycled row's old channel name.
        PayTypeResp.PayTypeBean payTypeResp = bean.getPayTypeResp();
        ((TextView) (holder.itemView.findViewById(R.id.tvPayContent))).setText(payTypeResp != null ? payTypeResp.getChannel_name() : null);
        ((ImageView) (holder.itemView.findViewById(R.id.ivIcon))).setImageResource(bean.getImg());
        // The marker image is set in both cases, so each rebind replaces whatever image the
        // recycled view held before.
        if (bean.isSelect()) {
            ((ImageView) (holder.itemView.findViewById(R.id.ivSelect))).setImageResource(R.mipmap.mine_vip_icon_selected);
        } else {
            ((ImageView) (holder.itemView.findViewById(R.id.ivSelect))).setImageResource(R.mipmap.mine_vip_icon_default);
        }

    }

    @NonNull
    @Override
    public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_recharge_pay_item, parent, false);
        return new PayTypeViewHolder(view);
    }

    public static final class PayTypeViewHolder extends RecyclerView.ViewHolder {

        public PayTypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
