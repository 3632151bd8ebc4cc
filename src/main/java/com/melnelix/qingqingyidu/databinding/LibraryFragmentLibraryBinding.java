/*
 * Gives the library tab its tab strip, search icon and page container, each found once by id under
 * the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout library_fragment_library: the views the code uses, found by id.
 */
public class LibraryFragmentLibraryBinding extends ViewDataBinding {
    public final SlidingTabLayout ctType;
    public final ImageView ivSearch;
    public final ViewPager viewPager;

    public LibraryFragmentLibraryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // ctType is a SlidingTabLayout and viewPager a ViewPager; these fields only hold the
        // views, so linking the strip to the pager is left to the code using the binding.
        ctType = root.findViewById(R.id.ctType);
        ivSearch = root.findViewById(R.id.ivSearch);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
