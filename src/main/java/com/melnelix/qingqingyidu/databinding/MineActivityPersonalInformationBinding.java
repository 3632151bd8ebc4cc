/*
 * Gives the personal-information screen its title bar and four rows: row 0 carries the avatar
 * image, and rows 1 to 3 each carry a content label. Each row container and its label are separate
 * fields, so a listener can go on the row while text goes to the label.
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
 * Binding of layout mine_activity_personal_information: the views the code uses, found by id.
 */
public class MineActivityPersonalInformationBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;
    public final ConstraintLayout clInfo0;
    public final ImageView ivAvatar;
    public final ConstraintLayout clInfo1;
    public final TextView tvInfoContent1;
    public final ConstraintLayout clInfo2;
    public final TextView tvInfoContent2;
    public final ConstraintLayout clInfo3;
    public final TextView tvInfoContent3;

    public MineActivityPersonalInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
        // The clInfoN and tvInfoContentN fields share an index, so clInfo1 goes with
        // tvInfoContent1, and so on up to 3. clInfo0 pairs with ivAvatar instead of a label.
        clInfo0 = root.findViewById(R.id.clInfo0);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        clInfo1 = root.findViewById(R.id.clInfo1);
        tvInfoContent1 = root.findViewById(R.id.tvInfoContent1);
        clInfo2 = root.findViewById(R.id.clInfo2);
        tvInfoContent2 = root.findViewById(R.id.tvInfoContent2);
        clInfo3 = root.findViewById(R.id.clInfo3);
        tvInfoContent3 = root.findViewById(R.id.tvInfoContent3);
    }
}
