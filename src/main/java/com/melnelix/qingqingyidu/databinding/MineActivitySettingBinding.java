/*
 * Gives the settings screen its title bar, four row containers, two content labels and two logout
 * actions, each set once by a single findViewById under the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout mine_activity_setting: the views the code uses, found by id.
 */
public class MineActivitySettingBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;
    public final ConstraintLayout clInfo2;
    public final ConstraintLayout clInfo3;
    public final ConstraintLayout clInfo4;
    public final ConstraintLayout clInfo5;
    public final TextView tvInfoContent5;
    public final TextView tvInfoContent6;
    public final TextView tvLogout;
    public final TextView tvLogoutUser;

    public MineActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
        // The row containers start at clInfo2 and stop at clInfo5; there are no clInfo0 or clInfo1
        // fields here, so the numbering does not begin at zero.
        clInfo2 = root.findViewById(R.id.clInfo2);
        clInfo3 = root.findViewById(R.id.clInfo3);
        clInfo4 = root.findViewById(R.id.clInfo4);
        clInfo5 = root.findViewById(R.id.clInfo5);
        tvInfoContent5 = root.findViewById(R.id.tvInfoContent5);
        // tvInfoContent6 has no matching clInfo6 field; it is a label only, looked up on its own.
        tvInfoContent6 = root.findViewById(R.id.tvInfoContent6);
        tvLogout = root.findViewById(R.id.tvLogout);
        tvLogoutUser = root.findViewById(R.id.tvLogoutUser);
    }
}
