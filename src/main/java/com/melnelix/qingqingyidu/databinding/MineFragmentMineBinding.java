/*
 * Gives the mine tab typed access to its profile header, login prompt, VIP banner with its texts
 * and open button, the book-gold count and the menu list. Each final field is set by one
 * findViewById on the root, so the binding reflects the layout as it was when inflated.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout mine_fragment_mine: the views the code uses, found by id.
 */
public class MineFragmentMineBinding extends ViewDataBinding {
    /**
     * ivAvatar here is a plain ImageView, unlike the CircleImageView in the VIP binding, so any
     * ImageView subclass satisfies this field.
     */
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvID;
    public final TextView tvLogin;
    public final ConstraintLayout clVip;
    public final ImageView ivVip;
    public final TextView tvVipContent1;
    public final TextView tvVipContent2;
    public final TextView tvOpen;
    public final ImageView ivClick;
    public final TextView tvBookGoldNum;
    public final RecyclerView rvMineContent;

    public MineFragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvName = root.findViewById(R.id.tvName);
        tvID = root.findViewById(R.id.tvID);
        tvLogin = root.findViewById(R.id.tvLogin);
        clVip = root.findViewById(R.id.clVip);
        ivVip = root.findViewById(R.id.ivVip);
        tvVipContent1 = root.findViewById(R.id.tvVipContent1);
        tvVipContent2 = root.findViewById(R.id.tvVipContent2);
        tvOpen = root.findViewById(R.id.tvOpen);
        ivClick = root.findViewById(R.id.ivClick);
        tvBookGoldNum = root.findViewById(R.id.tvBookGoldNum);
        // A missing id leaves the field null; nothing in the constructor checks for that.
        rvMineContent = root.findViewById(R.id.rvMineContent);
    }
}
