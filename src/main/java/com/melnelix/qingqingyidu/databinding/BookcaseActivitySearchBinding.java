/*
 * Gives the search screen typed access to its query box, its clear and cancel controls, two flex
 * rows for hot and past searches, and the lists and labels for suggestions and results. Every view
 * is looked up once, by id, in the subtree under root, so the binding must be built after that
 * layout is inflated.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding of layout bookcase_activity_search: the views the code uses, found by id.
 */
public class BookcaseActivitySearchBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final ImageView ivClose;
    public final TextView tvCancel;
    /**
     * Both flow rows are typed FlexboxLayout, so the view behind each id must be one; any other
     * type makes the implicit cast in the constructor throw ClassCastException.
     */
    public final FlexboxLayout flowHotSearch;
    public final FlexboxLayout flowSearchHistory;
    public final RecyclerView rvSearch;
    public final ConstraintLayout clMatching;
    public final TextView tvMatching;
    public final RecyclerView rvSearchResult;

    public BookcaseActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etSearch = root.findViewById(R.id.etSearch);
        ivClose = root.findViewById(R.id.ivClose);
        tvCancel = root.findViewById(R.id.tvCancel);
        flowHotSearch = root.findViewById(R.id.flowHotSearch);
        flowSearchHistory = root.findViewById(R.id.flowSearchHistory);
        rvSearch = root.findViewById(R.id.rvSearch);
        clMatching = root.findViewById(R.id.clMatching);
        tvMatching = root.findViewById(R.id.tvMatching);
        rvSearchResult = root.findViewById(R.id.rvSearchResult);
    }
}
