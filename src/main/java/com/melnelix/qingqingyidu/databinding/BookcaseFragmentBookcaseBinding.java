/*
 * Gives the bookcase tab typed access to its top bar, search entry, recommended-book card,
 * pull-to-refresh wrapper and two book lists. The constructor fills each final field with one
 * findViewById on the root, so a view swapped into the hierarchy later is never picked up.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout bookcase_fragment_bookcase: the views the code uses, found by id.
 */
public class BookcaseFragmentBookcaseBinding extends ViewDataBinding {
    public final ConstraintLayout clTop;
    public final TextView tvSearch;
    public final ImageView ivCover;
    public final ImageView ivEdit;
    public final ConstraintLayout clRecommend;
    public final ImageView ivBookCover;
    public final TextView tvFire;
    public final TextView tvBookTitle;
    /**
     * The view with the refreshLayout id must be a SmartRefreshLayout, or the assignment throws
     * ClassCastException when the binding is created.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvBook;
    /**
     * rvBook and rvBookGrid are two separate lists under their own ids; nothing in this binding
     * chooses which one is shown.
     */
    public final RecyclerView rvBookGrid;

    public BookcaseFragmentBookcaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        clTop = root.findViewById(R.id.clTop);
        tvSearch = root.findViewById(R.id.tvSearch);
        ivCover = root.findViewById(R.id.ivCover);
        ivEdit = root.findViewById(R.id.ivEdit);
        clRecommend = root.findViewById(R.id.clRecommend);
        ivBookCover = root.findViewById(R.id.ivBookCover);
        tvFire = root.findViewById(R.id.tvFire);
        tvBookTitle = root.findViewById(R.id.tvBookTitle);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvBook = root.findViewById(R.id.rvBook);
        rvBookGrid = root.findViewById(R.id.rvBookGrid);
    }
}
