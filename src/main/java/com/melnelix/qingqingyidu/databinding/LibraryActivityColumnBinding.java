/*
 * Gives the column screen its shared title bar, its pull-to-refresh wrapper and its column list,
 * each found by id under the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout library_activity_column: the views the code uses, found by id.
 */
public class LibraryActivityColumnBinding extends ViewDataBinding {
    public final MineIncludeTitleBinding commonTitle;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvColumn;

    public LibraryActivityColumnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The included title view gets its own MineIncludeTitleBinding, which searches only inside
        // that view. If commonTitle is absent, that constructor receives null and throws
        // NullPointerException.
        commonTitle = new MineIncludeTitleBinding(bindingComponent, root.findViewById(R.id.commonTitle));
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvColumn = root.findViewById(R.id.rvColumn);
    }
}
