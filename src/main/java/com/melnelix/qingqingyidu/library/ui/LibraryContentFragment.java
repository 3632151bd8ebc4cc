package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.reader.core.databinding.LibraryBinding;
import app.library.detail.LibraryPresenter;

import com.melnelix.qingqingyidu.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LibraryContentFragment extends BaseFragment<LibraryBinding, LibraryPresenter> {
    public HashMap viewCache;
    public String pid;

    /**
     * pid must be non-null. It is passed to loadLibrary the first time the activity is created.
     */
    public LibraryContentFragment(String pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        this.pid = pid;
    }
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The loaded flag stops a later pass from reloading the library or adding the banner
        // lifecycle observer a second time.
        if (!isDataLoaded()) {
            getViewModel().loadLibrary(this.pid);
            ((LibraryBinding) getBinding()).a.addBannerLifecycleObserver(this);
            setDataLoaded(true);
        }
    }
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        initBinding(2131427408, layoutInflater, viewGroup);
        initViewModel(LibraryPresenter.class);
        ViewDataBinding dataBinding = getBinding();
        if (dataBinding != null) {
            return ((LibraryBinding) dataBinding).getRoot();
        }
        // Returns null when no binding was created, which leaves the fragment with no view.
        return null;
    }
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // The null check makes clearing a no-op when no cache map exists.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
