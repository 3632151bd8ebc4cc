/*
 * Sets up the history binding and ReadHistoryViewModel, wires the back arrow to finish, then asks
 * the view model to load the stored history.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.os.Bundle;
import android.view.View;

import app.bookcase.viewmodel.ReadHistoryViewModel;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityHistoryBinding;

/**
 * Reading history: the books opened in the reader, newest first; a tap reads on.
 */
public final class HistoryActivity extends BaseActivity<BookcaseActivityHistoryBinding, ReadHistoryViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(ReadHistoryViewModel.class, R.layout.bookcase_activity_history);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen.
                finish();
            }
        });
        // Loaded on every creation, so a recreated screen reads the history again.
        mViewModel.loadReadHistory();
    }
}
