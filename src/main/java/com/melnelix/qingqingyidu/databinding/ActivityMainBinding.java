/*
 * Data binding class for activity_main that holds its view pager and tab bar, both looked up once
 * by id from the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.library.widget.NoScrollViewPager;

/**
 * Binding of layout activity_main: the views the code uses, found by id.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final NoScrollViewPager viewPager;
    public final CommonTabLayout commonTabLayout;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the count of observed local fields, none here.
        super(bindingComponent, root, 0);
        // findViewById returns null if the layout lacks the id.
        viewPager = root.findViewById(R.id.view_pager);
        commonTabLayout = root.findViewById(R.id.common_tab_layout);
    }
}
