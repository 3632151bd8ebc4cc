/*
 * Gives the sex-selection screen its back icon, boy and girl images, submit button and a
 * ConstraintLayout Group, each found once by a snake_case id under the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout start_activity_sex_selection: the views the code uses, found by id.
 */
public class StartActivitySexSelectionBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivBoy;
    public final ImageView ivGirl;
    public final TextView tvSubmit;
    /**
     * groupNext is a ConstraintLayout Group, which applies its visibility to the views it
     * references, so hiding it hides all of them together.
     */
    public final Group groupNext;

    public StartActivitySexSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        ivBoy = root.findViewById(R.id.iv_boy);
        ivGirl = root.findViewById(R.id.iv_girl);
        tvSubmit = root.findViewById(R.id.tv_submit);
        groupNext = root.findViewById(R.id.group_next);
    }
}
