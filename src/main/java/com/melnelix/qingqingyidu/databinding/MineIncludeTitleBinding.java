/*
 * Binds the back icon and centred title inside one included title view; the root passed in is that
 * included view, so lookups stay inside it.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of the shared title layout mine_include_title (back arrow, centred title), as included
 * by other layouts.
 */
public class MineIncludeTitleBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;

    /**
     * root must not be null, because the lookups below call methods on it directly.
     */
    public MineIncludeTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
    }
}
