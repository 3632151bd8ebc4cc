package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryContentBinding;
import com.melnelix.qingqingyidu.library.mvvm.view_model.LibraryContentViewModel;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryContentFragment extends BaseFragment<LibraryFragmentLibraryContentBinding, LibraryContentViewModel> {
    public String pid;

    /**
     * Used by the fragment manager when it recreates this fragment; pid then comes from the arguments.
     */
    public LibraryContentFragment() {
    }

    /**
     * pid must be non-null. It is kept in the arguments and passed to initView the first time the
     * activity is created.
     */
    public LibraryContentFragment(String pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        this.pid = pid;
        Bundle arguments = new Bundle();
        arguments.putString("pid", pid);
        setArguments(arguments);
    }
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.pid = requireArguments().getString("pid");
        // The loaded flag stops a later pass from reloading the library or adding the banner
        // lifecycle observer a second time.
        if (!isDataLoaded()) {
            mViewModel.initView(this.pid);
            mDataBinding.banner.addBannerLifecycleObserver(this);
            setDataLoaded(true);
        }
    }
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        initBinding(R.layout.library_fragment_library_content, layoutInflater, viewGroup);
        initViewModel(LibraryContentViewModel.class);
        if (mDataBinding != null) {
            return mDataBinding.getRoot();
        }
        // Returns null when no binding was created, which leaves the fragment with no view.
        return null;
    }
}
