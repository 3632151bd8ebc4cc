/*
 * Library tab fragment. It gives its view model the child fragment manager, wires the search icon
 * to open SearchActivity, and then starts the view model. A single static instance is shared
 * through both getInstance methods. The top bar receives the status-bar margin once.
 */
package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryBinding;
import com.melnelix.qingqingyidu.library.mvvm.view_model.LibraryViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseFragment;
import com.melnelix.qingqingyidu.bookcase.ui.SearchActivity;

public final class LibraryFragment extends BaseFragment<LibraryFragmentLibraryBinding, LibraryViewModel> {
    public static final Companion Companion = new Companion();

    /**
     * Created when the class loads; every getInstance call, static or through Companion, returns
     * this same object.
     */
    public static LibraryFragment instance = new LibraryFragment();

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // The view model gets this fragment's child manager, not the activity's, and gets it before
        // initView runs at the end of this method.
        mViewModel.mFragmentManager = getChildFragmentManager();
        mDataBinding.ivSearch.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AppUtils.startActivity(requireContext(), SearchActivity.class);
            }
        });
        mViewModel.initView();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        initBinding(R.layout.library_fragment_library, layoutInflater, viewGroup);
        initViewModel(LibraryViewModel.class);
        // Returns null as the fragment's view when initBinding left no binding.
        if (mDataBinding != null) {
            return mDataBinding.getRoot();
        }
        return null;
    }
    public void onResume()
    {
        super.onResume();
        // The flag keeps the margin from stacking when the fragment resumes again.
        if (!isStatusBarHeight())
        {
            AppUtils.applyStatusBarMargin(mDataBinding.ctType);
            setStatusBarHeight(true);
        }
    }
    public static final LibraryFragment getInstance()
    {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the static getInstance, so both paths return the same shared fragment.
         */
        public final LibraryFragment getInstance() {
            return LibraryFragment.getInstance();
        }
    }
}
