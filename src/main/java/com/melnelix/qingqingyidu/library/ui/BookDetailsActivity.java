/*
 * Book detail screen. It reads the book id from the launching intent, hands it to
 * BookDetailViewModel.init, and sends taps on back, join, start, catalogue and both change
 * controls to the activity. setClickListeners then installs a ClickCallback whose switch maps each
 * view id to one view-model action or to finish. onResume adds the status-bar margin to the back
 * icon once per activity instance.
 */
package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.View;

import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.LibraryActivityBookDetailsBinding;
import app.library.detail.BookDetailViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;

import kotlin.jvm.internal.Intrinsics;

public final class BookDetailsActivity extends BaseActivity<LibraryActivityBookDetailsBinding, BookDetailViewModel> {
    /**
     * Static accessor that returns the binding of the given activity for code outside this class.
     */
    public static final LibraryActivityBookDetailsBinding getBinding(BookDetailsActivity activity)
    {
        return activity.mDataBinding;
    }
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must run first, because every following line reads mViewModel or mDataBinding.
        initDataBindingViewModel(BookDetailViewModel.class, R.layout.library_activity_book_details);
        String bookId = getIntent().getStringExtra("BOOK_ID");
        // Fails with an exception when the intent has no BOOK_ID extra, so the view model is never
        // initialised with a null id.
        Intrinsics.checkNotNullExpressionValue(bookId, "id");
        mViewModel.init(bookId);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvJoin.setOnClickListener(this);
        mDataBinding.tvStart.setOnClickListener(this);
        mDataBinding.tvCatalogue.setOnClickListener(this);
        mDataBinding.ivChange.setOnClickListener(this);
        mDataBinding.llChange.setOnClickListener(this);
        setClickListeners();
    }
    public void onResume()
    {
        super.onResume();
        // The flag makes the margin apply only on the first resume; without it, each return to
        // this screen would push the icon down again.
        if (!isStatusBarHeight())
        {
            AppUtils.applyStatusBarMargin(mDataBinding.ivBack);
            setStatusBarHeight(true);
        }
    }
    public final void setClickListeners()
    {
        setMClickListener(new ClickCallback()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.iv_change:
                    case R.id.ll_change:
                        mViewModel.loadCategory();
                        return;
                    case R.id.tv_join:
                        // Adds the book only while the join button still shows this exact label;
                        // with any other text the tap does nothing.
                        if ("加入书架".equals(mDataBinding.tvJoin.getText()))
                            mViewModel.addToBookcase();
                        return;
                    case R.id.tv_start:
                        mViewModel.startReading();
                        return;
                    case R.id.tv_catalogue:
                        mViewModel.showChapterDialog();
                        return;
                    case R.id.iv_back:
                        finish();
                        return;
                }
            }
        });
    }
}
