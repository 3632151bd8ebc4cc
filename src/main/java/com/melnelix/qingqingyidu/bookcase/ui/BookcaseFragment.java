/*
 * A single shared fragment for the bookcase tab. The layout and BookcaseViewModel are set up in
 * onCreateView, and the view model builds the shelf views once the view exists. Taps on the cover,
 * edit, recommendation and search views are routed through one callback by view id. The shelf data
 * lives in a static list that outlives the fragment. Other screens reach the fragment through its
 * static instance and call changeBookcaseRecommend or refresh, which only act once the view model
 * exists.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bookcase.viewmodel.BookcaseViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseFragment;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.databinding.BookcaseFragmentBookcaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookcase tab: the shelf as a list or a grid, the recommendation card and the search entry.
 */
public final class BookcaseFragment extends BaseFragment<BookcaseFragmentBookcaseBinding, BookcaseViewModel> {
    /**
     * Companion holder, so callers can write BookcaseFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    /**
     * The one bookcase fragment; instance and Companion.newInstance() return this same object.
     */
    public static final BookcaseFragment sBookcaseFragment = new BookcaseFragment();

    /**
     * Alias of sBookcaseFragment, not a second fragment.
     */
    public static final BookcaseFragment instance = sBookcaseFragment;

    /**
     * The shelf as stored (oldest first); the main screen and login sync it to the server.
     */
    public static List<BookcaseBean> bookcaseList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBinding(R.layout.bookcase_fragment_bookcase, inflater, container);
        initViewModel(BookcaseViewModel.class);
        // Returns the inflated binding root as the fragment's view.
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.setupViews();
        // Each of these views reports to this fragment, and the callback set below picks the
        // action by view id; unknown ids do nothing.
        mDataBinding.ivCover.setOnClickListener(this);
        mDataBinding.ivEdit.setOnClickListener(this);
        mDataBinding.clRecommend.setOnClickListener(this);
        mDataBinding.tvSearch.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivCover:
                        mViewModel.toggleLayout();
                        break;
                    case R.id.ivEdit:
                        mViewModel.openEditBookcase();
                        break;
                    case R.id.clRecommend:
                        mViewModel.openBookDetail();
                        break;
                    case R.id.tvSearch:
                        // Search opens as its own activity instead of going through the view
                        // model.
                        AppUtils.startActivity(requireContext(), SearchActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar moves below the status bar once.
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.clTop);
            setStatusBarHeight(true);
        }
    }

    /**
     * Shows the next recommendation; the main screen calls it when the bookcase tab is selected.
     */
    public void changeBookcaseRecommend() {
        // The tab can be selected before this fragment has made its view model.
        if (mViewModel != null) {
            mViewModel.showNextRecommend();
        }
    }

    /**
     * Only moves to the next recommendation; the shelf list is left as it is.
     */
    public void refresh() {
        changeBookcaseRecommend();
    }

    public static final class Companion {
        public BookcaseFragment newInstance() {
            return sBookcaseFragment;
        }
    }
}
