/*
 * Binds BookPayPackageBean items into recharge package rows inflated from
 * adapter_recharge_package_item. Each row's background follows the bean's selected flag. Its price
 * and coin texts come from the bean's ProductResp.ProductBean when one is present. The holder
 * keeps no view references, so every bind looks its views up by id on itemView.
 */
package app.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivabex.xsyread.tools.ProductResp;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.bean.BookPayPackageBean;

import com.novel.app.base.BaseRecyclerAdapter;
import app.util.AppUtils;

public final class BookPayPackageAdapter extends BaseRecyclerAdapter<BookPayPackageBean, BookPayPackageAdapter.BookPayPackageViewHolder> {
    public BookPayPackageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BookPayPackageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The bean is read from the base adapter's list at the adapter position, so that list must
        // hold at least position + 1 items.
        BookPayPackageBean bean = getDataList().get(position);
        // Both branches set a background, so a recycled row never keeps the selected look of the
        // item it showed before.
        if (bean.isSelect()) {
            ((ConstraintLayout) holder.itemView.findViewById(R.id.clPackage)).setBackgroundResource(R.drawable.shap_book_price_bg_w_30_c_3d9af0);
        } else {
            ((ConstraintLayout) holder.itemView.findViewById(R.id.clPackage)).setBackgroundResource(R.drawable.shap_book_price_bg_w_30_c_3_e_e_e_e_e);
        }

        ProductResp.ProductBean resp = bean.getResp();
        // The displayed price goes through String.valueOf and then
        // AppUtils.stripTrailingPointZero, and the coin text joins the amount and the gift amount
        // across two lines; without a product both texts are left as they are.
        if (resp != null) {
            ((TextView) holder.itemView.findViewById(R.id.tvPackageNum)).setText(AppUtils.stripTrailingPointZero(String.valueOf(resp.getOrig_price())));
            ((TextView) holder.itemView.findViewById(R.id.tvOriginalPrice)).setText(resp.getAmount() + "书币\n" + "再送" + resp.getGift_amount());
        }
    }

    @NonNull
    @Override
    public BookPayPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_recharge_package_item, parent, false);
        return new BookPayPackageViewHolder(view);
    }

    public static final class BookPayPackageViewHolder extends RecyclerView.ViewHolder {

        public BookPayPackageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
