/*
 * Holds the edit-bookcase screen's finish, select-all and delete labels and its book list, each
 * looked up once by id under the root view when the binding is built.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout bookcase_activity_edit_bookcase: the views the code uses, found by id.
 */
public class BookcaseActivityEditBookcaseBinding extends ViewDataBinding {
    public final TextView tvFinish;
    public final RecyclerView rvEditBook;
    public final TextView tvAllSelect;
    public final TextView tvDelete;

    public BookcaseActivityEditBookcaseBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields, so nothing
        // here is re-bound when data changes.
        super(bindingComponent, root, 0);
        tvFinish = root.findViewById(R.id.tvFinish);
        rvEditBook = root.findViewById(R.id.rvEditBook);
        tvAllSelect = root.findViewById(R.id.tvAllSelect);
        tvDelete = root.findViewById(R.id.tvDelete);
    }
}
