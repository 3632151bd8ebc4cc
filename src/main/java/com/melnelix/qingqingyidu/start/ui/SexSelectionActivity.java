package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.reader.core.base.BaseActivity;
import app.reader.core.base.OnViewClickListener;
import app.reader.core.databinding.ActivitySexSelectionBinding;
import app.login.view.GenderSelectionViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;

/**
 * Gender choice screen. It can open at startup or later, depending on the IS_START extra.
 */
public final class SexSelectionActivity extends BaseActivity<ActivitySexSelectionBinding, GenderSelectionViewModel> {

    public static final GenderSelectionViewModel getViewModel(SexSelectionActivity activity) {
        return activity.getActivityViewModel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupContent(GenderSelectionViewModel.class, R.layout.activity_sex_selection);
        // A missing IS_START extra counts as false.
        getActivityViewModel().setStartup(getIntent().getBooleanExtra("IS_START", false));
        // Runs after setStartup, so the view refresh sees the startup flag.
        getActivityViewModel().refreshGenderView();
        ((ActivitySexSelectionBinding) getDataBinding()).ivMale.setOnClickListener(this);
        ((ActivitySexSelectionBinding) getDataBinding()).ivFemale.setOnClickListener(this);
        ((ActivitySexSelectionBinding) getDataBinding()).ivBack.setOnClickListener(this);
        ((ActivitySexSelectionBinding) getDataBinding()).tvSubmit.setOnClickListener(this);
        // Installs the id-based handler that the click listeners registered above forward to.
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shift the back button below the status bar only once
        if (!isStatusBarAdjusted()) {
            ImageView imageView = ((ActivitySexSelectionBinding) getDataBinding()).ivBack;
            AppUtils.applyStatusBarMargin(imageView);
            setStatusBarAdjusted(true);
        }
    }

    public final void initClickListener() {
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Male and female only update the selection. Only tv_submit confirms it.
                switch (view.getId()) {
                    case R.id.iv_back /* 2131231053 */:
                        SexSelectionActivity.this.finish();
                        return;
                    case R.id.iv_female /* 2131231070 */:
                        SexSelectionActivity.getViewModel(SexSelectionActivity.this).selectFemale();
                        return;
                    case R.id.iv_male /* 2131231059 */:
                        SexSelectionActivity.getViewModel(SexSelectionActivity.this).selectMale();
                        return;
                    case R.id.tv_submit /* 2131231541 */:
                        SexSelectionActivity.getViewModel(SexSelectionActivity.this).confirmSelection();
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
