/*
 * Screen that sets up its binding and EditBookcaseViewModel and has the view model register for
 * the shelf. It then routes the select-all, delete and finish taps through one callback by view
 * id.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.os.Bundle;
import android.view.View;

import app.bookcase.viewmodel.EditBookcaseViewModel;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityEditBookcaseBinding;

/**
 * Edit bookcase: pick books, select all or none, delete the picked ones. The shelf arrives by
 * event from the bookcase tab shortly after this screen starts.
 */
public final class EditBookcaseActivity extends BaseActivity<BookcaseActivityEditBookcaseBinding, EditBookcaseViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any use of mDataBinding or mViewModel below.
        initDataBindingViewModel(EditBookcaseViewModel.class, R.layout.bookcase_activity_edit_bookcase);
        // Registers for the shelf event before it is posted.
        mViewModel.initDatabase();
        // All three buttons report to this activity, and the callback below picks the action by
        // id.
        mDataBinding.tvAllSelect.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.tvFinish.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvAllSelect:
                        // Nothing to select until the shelf has arrived.
                        if (mViewModel.editBookAdapter != null) {
                            mViewModel.toggleSelectAll();
                        }
                        break;
                    case R.id.tvDelete:
                        // Delete is passed on as it is; what counts as selected is for the view
                        // model to decide.
                        mViewModel.deleteSelectedBooks();
                        break;
                    case R.id.tvFinish:
                        // Closing does no other work in this activity.
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
