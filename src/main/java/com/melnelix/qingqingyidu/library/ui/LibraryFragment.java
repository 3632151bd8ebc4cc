package com.melnelix.qingqingyidu.library.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import app.reader.core.databinding.ChannelPagerBinding;
import app.library.detail.ChannelPagerPresenter;
import app.util.AppUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnelix.qingqingyidu.base.BaseFragment;
import com.melnelix.qingqingyidu.bookcase.ui.SearchActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Channel pager screen with a search entry.
 */
public final class LibraryFragment extends BaseFragment<ChannelPagerBinding, ChannelPagerPresenter> {
    public static final Companion Companion = new Companion(null);

    /**
     * Created as soon as the class loads. getInstance and Companion.getInstance both return this
     * same object, so every caller shares one fragment.
     */
    public static LibraryFragment instance = new LibraryFragment();

    public HashMap viewCache;
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ChannelPagerPresenter viewModel = getViewModel();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The presenter gets this fragment's child manager, not the activity's, and gets it before
        // loadChannels runs at the end of this method.
        viewModel.setFragmentManager(childFragmentManager);
        ((ChannelPagerBinding)getBinding()).b.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // requireContext throws if the fragment is no longer attached when the tap
                // arrives.
                Context requireContext = LibraryFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                AppUtils.startActivity(requireContext, SearchActivity.class);
            }
        });
        // Unlike LibraryContentFragment, there is no loaded flag here, so the channels reload
        // every time this method runs.
        getViewModel().loadChannels();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        initBinding(2131427407, layoutInflater, viewGroup);
        initViewModel(ChannelPagerPresenter.class);
        ViewDataBinding dataBinding = getBinding();
        if (dataBinding != null) {
            return ((ChannelPagerBinding)dataBinding).getRoot();
        }
        return null;
    }
    public void onResume()
    {
        super.onResume();
        // The flag keeps the margin from being applied again on every resume.
        if (!isStatusBarApplied())
        {
            SlidingTabLayout ctType = ((ChannelPagerBinding)getBinding()).a;
            Intrinsics.checkNotNullExpressionValue(ctType, "mDataBinding.ctType");
            AppUtils.applyStatusBarMargin(ctType);
            setStatusBarApplied(true);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    public static final LibraryFragment getInstance()
    {
        return instance;
    }

    public static final class Companion {
        public Companion() {
        }

        public final LibraryFragment getInstance() {
            return LibraryFragment.getInstance();
        }

        /**
         * Delegates to the no-arg constructor and ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
