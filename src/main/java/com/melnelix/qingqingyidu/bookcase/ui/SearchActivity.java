/*
 * Search screen that hands every edit, the keyboard's search key, and the clear and cancel taps to
 * SearchViewModel, which decides what to show. The view model's initView runs before any listener
 * is attached, so no text event reaches it earlier.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.bookcase.mvvm.view_model.SearchViewModel;
import com.melnelix.qingqingyidu.databinding.BookcaseActivitySearchBinding;

/**
 * Search: hot tags, history tags, suggestions while typing, results on search.
 */
public final class SearchActivity extends BaseActivity<BookcaseActivitySearchBinding, SearchViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(SearchViewModel.class, R.layout.bookcase_activity_search);
        mViewModel.initView();
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged is used; the other two callbacks are required by TextWatcher.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, whether text is typed, pasted or deleted, and passes the
                // full text and its length.
                mViewModel.searchChanged(s.toString(), s.length());
            }
        });
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and is consumed; returning false
                // leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mViewModel.searchResult();
                    return true;
                }
                return false;
            }
        });
        mDataBinding.ivClose.setOnClickListener(this);
        mDataBinding.tvCancel.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivClose:
                        // Handled by the view model instead of clearing the EditText here.
                        mViewModel.clearText();
                        break;
                    case R.id.tvCancel:
                        // One button whose meaning the view model chooses: cancel or search.
                        mViewModel.cancelOrSearch();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
