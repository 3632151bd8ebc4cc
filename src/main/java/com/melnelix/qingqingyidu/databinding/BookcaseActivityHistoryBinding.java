/*
 * Holds the history screen's back icon, history list and empty-state container, each found by id
 * once in the constructor; the fields are final, so they keep that first lookup for the binding's
 * whole life.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout bookcase_activity_history: the views the code uses, found by id.
 */
public class BookcaseActivityHistoryBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final RecyclerView rvHistory;
    public final ConstraintLayout clNoData;

    public BookcaseActivityHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        rvHistory = root.findViewById(R.id.rvHistory);
        // An id absent from the layout makes findViewById return null, and the field stays null
        // with no check.
        clNoData = root.findViewById(R.id.clNoData);
    }
}
