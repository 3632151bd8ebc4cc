/*
 * Lets the user pick a gender. onCreate binds the layout to a GenderSelectionViewModel, tells it
 * whether the screen was opened at startup, and has it refresh the gender views before clicks are
 * wired. Taps on the boy and girl images select that gender, submit confirms the choice, and back
 * closes the screen. The view model holds the chosen state. onResume moves the back button below
 * the status bar once.
 */
package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;
import android.view.View;

import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.StartActivitySexSelectionBinding;
import app.login.view.GenderSelectionViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;

public final class SexSelectionActivity extends BaseActivity<StartActivitySexSelectionBinding, GenderSelectionViewModel> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDataBindingViewModel(GenderSelectionViewModel.class, R.layout.start_activity_sex_selection);
        // A missing IS_START extra reads as false. The flag is set before refreshGenderView so the
        // refresh already sees it.
        mViewModel.setStartup(getIntent().getBooleanExtra("IS_START", false));
        mViewModel.refreshGenderView();
        mDataBinding.ivBoy.setOnClickListener(this);
        mDataBinding.ivGirl.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvSubmit.setOnClickListener(this);
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shift the back button below the status bar only once
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.ivBack);
            setStatusBarHeight(true);
        }
    }

    /**
     * The callback switches on the clicked view's id, and an id not listed returns without effect.
     */
    public final void initClickListener() {
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back /* 2131231053 */:
                        SexSelectionActivity.this.finish();
                        return;
                    case R.id.iv_girl /* 2131231070 */:
                        mViewModel.selectFemale();
                        return;
                    case R.id.iv_boy /* 2131231059 */:
                        mViewModel.selectMale();
                        return;
                    case R.id.tv_submit /* 2131231541 */:
                        mViewModel.confirmSelection();
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
