/*
 * Screen for one channel's column. It takes the channel id and name from the launching intent,
 * passes the id to ColumnViewModel.initView, and shows the name in the shared title bar, whose
 * back icon closes the activity.
 */
package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.View;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.databinding.LibraryActivityColumnBinding;
import com.melnelix.qingqingyidu.library.mvvm.view_model.ColumnViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ColumnActivity extends BaseActivity<LibraryActivityColumnBinding, ColumnViewModel> {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDataBindingViewModel(ColumnViewModel.class, R.layout.library_activity_column);
        String chanId = getIntent().getStringExtra("CHAN_ID");
        String chanName = getIntent().getStringExtra("CHAN_NAME");
        // Only the id is required. A missing CHAN_ID throws here, while a missing CHAN_NAME passes
        // through to setText unchecked.
        Intrinsics.checkNotNullExpressionValue(chanId, "chanId");
        mViewModel.initView(chanId);
        mDataBinding.commonTitle.tvTitleCenter.setText(chanName);
        mDataBinding.commonTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ColumnActivity.this.finish();
            }
        });
    }

}
