/*
 * Gives the VIP screen typed access to its title bar, user avatar and texts, the package and
 * payment lists, three agreement links, the total and the buy button. All fields are final and
 * filled once, by id, when the binding is built, so the binding must be made after the layout is
 * inflated.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of layout mine_activity_vip: the views the code uses, found by id.
 */
public class MineActivityVipBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;
    /**
     * ivAvatar is typed as CircleImageView, a subclass of ImageView, so the view with this id must
     * be that widget or the constructor throws ClassCastException.
     */
    public final CircleImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvContent;
    public final RecyclerView rvVipPackage;
    public final RecyclerView rvPayWay;
    public final TextView tvPrivacyAgreement;
    public final TextView tvUserAgreement;
    public final TextView tvVipAgreement;
    public final TextView tvTotalNum;
    public final TextView tvBuy;

    public MineActivityVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvContent = root.findViewById(R.id.tvContent);
        rvVipPackage = root.findViewById(R.id.rvVipPackage);
        rvPayWay = root.findViewById(R.id.rvPayWay);
        tvPrivacyAgreement = root.findViewById(R.id.tvPrivacyAgreement);
        tvUserAgreement = root.findViewById(R.id.tvUserAgreement);
        tvVipAgreement = root.findViewById(R.id.tvVipAgreement);
        tvTotalNum = root.findViewById(R.id.tvTotalNum);
        tvBuy = root.findViewById(R.id.tvBuy);
    }
}
