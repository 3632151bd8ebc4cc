/*
 * Wraps the start-page root view with no view fields; only the super call runs, with zero
 * observable fields.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout start_activity_start_page: the code uses none of its views.
 */
public class StartActivityStartPageBinding extends ViewDataBinding {

    public StartActivityStartPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
