/*
 * Settings screen: the view model prepares the shown values in initData and handles the
 * agreements, cache clearing and the logout dialog, while this activity routes taps by view id.
 * clInfo2, clInfo3 and clInfo4 open agreements 0, 1 and 2, clInfo5 asks to clear the cache, and
 * tvLogout either starts LoginActivity or shows the logout dialog depending on the stored phone.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.os.Bundle;
import android.view.View;

import app.mine.viewmodel.SettingsViewModel;
import app.util.AppPreferences;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineActivitySettingBinding;
import com.melnelix.qingqingyidu.start.ui.LoginActivity;

/**
 * Settings: the three agreements, cache size and clear, version, delete account; without a bound
 * phone the delete button logs in instead.
 */
public final class SettingActivity extends BaseActivity<MineActivitySettingBinding, SettingsViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(SettingsViewModel.class, R.layout.mine_activity_setting);
        mDataBinding.tvTitleCenter.setText("设置");
        // Runs once in onCreate, after initDataBindingViewModel has made mViewModel available.
        mViewModel.initData();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.clInfo2.setOnClickListener(this);
        mDataBinding.clInfo3.setOnClickListener(this);
        mDataBinding.clInfo4.setOnClickListener(this);
        mDataBinding.clInfo5.setOnClickListener(this);
        mDataBinding.tvLogout.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.clInfo2:
                        mViewModel.openAgreement(0);
                        break;
                    case R.id.clInfo3:
                        mViewModel.openAgreement(1);
                        break;
                    case R.id.clInfo4:
                        mViewModel.openAgreement(2);
                        break;
                    case R.id.clInfo5:
                        // Only opens the dialog; whether and how the cache is cleared is up to the
                        // view model.
                        mViewModel.showClearCacheDialog();
                        break;
                    case R.id.tvLogout:
                        // Without a bound phone the button reads "登录" and opens the login.
                        if (AppPreferences.getString("USER_PHONE").isEmpty()) {
                            AppUtils.startActivity(SettingActivity.this, LoginActivity.class);
                        } else {
                            // The phone is read at click time, so a number bound elsewhere
                            // switches this button to the logout dialog without reopening the
                            // screen.
                            mViewModel.showLogoutDialog();
                        }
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
        // The title bar moves below the status bar once.
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.ivBack);
            // Prevents the margin from being added again on later resumes.
            setStatusBarHeight(true);
        }
    }
}
