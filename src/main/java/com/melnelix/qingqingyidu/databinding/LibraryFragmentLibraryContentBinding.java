/*
 * Gives the library content page its banner, pull-to-refresh wrapper and book list, each looked up
 * once by id when the binding is built.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binding of layout library_fragment_library_content: the views the code uses, found by id.
 */
public class LibraryFragmentLibraryContentBinding extends ViewDataBinding {
    public final Banner banner;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvLibraryBook;

    public LibraryFragmentLibraryContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup searches the whole subtree under root, so if the layout repeats an id, the
        // first matching view found is the one returned.
        banner = root.findViewById(R.id.banner);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvLibraryBook = root.findViewById(R.id.rvLibraryBook);
    }
}
