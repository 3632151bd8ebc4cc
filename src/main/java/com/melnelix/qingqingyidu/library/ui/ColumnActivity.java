package com.melnelix.qingqingyidu.library.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.reader.core.base.BaseActivity;
import app.reader.core.databinding.ColumnBinding;
import app.library.detail.ColumnPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ColumnActivity extends BaseActivity<ColumnBinding, ColumnPresenter> {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initBinding(ColumnPresenter.class, 2131427406);
        // CHAN_ID is required and the check below throws if it is missing. CHAN_NAME may be
        // absent, and setText(null) then shows empty text.
        String stringExtra = getIntent().getStringExtra("CHAN_ID");
        String stringExtra2 = getIntent().getStringExtra("CHAN_NAME");
        ColumnPresenter viewModel = getViewModel();
        Intrinsics.checkNotNullExpressionValue(stringExtra, "chanId");
        viewModel.loadColumn(stringExtra);
        TextView textView = ((ColumnBinding) getDataBinding()).a.c;
        Intrinsics.checkNotNullExpressionValue(textView, "mDataBinding.commonTitle.tvTitleCenter");
        textView.setText(stringExtra2);
        ((ColumnBinding) getDataBinding()).a.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ColumnActivity.this.finish();
            }
        });
    }

}
