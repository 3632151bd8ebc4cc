/*
 * Runs the login screen. onCreate binds the layout to a LoginViewModel, has it load settings, and
 * registers the activity as click listener on seven views. Back finishes the activity, clear
 * empties the phone field, and the other views forward to the view model to log in, send a code or
 * open an agreement. The first clause text instead flips the agreement checkbox. onResume moves
 * the back button below the status bar on the first resume.
 */
package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;
import android.view.View;

import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.StartActivityLoginBinding;
import app.login.view.LoginViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;

/**
 * Login screen. Clicks are routed through one ClickCallback that dispatches on the view id.
 */
public final class LoginActivity extends BaseActivity<StartActivityLoginBinding, LoginViewModel> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDataBindingViewModel(LoginViewModel.class, R.layout.start_activity_login);
        // initDataBindingViewModel receives the view model class, so it has to run before
        // mViewModel is used.
        mViewModel.loadSettings();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.loginBtn.setOnClickListener(this);
        mDataBinding.ivClear.setOnClickListener(this);
        mDataBinding.tvGetCode.setOnClickListener(this);
        mDataBinding.tvClause1.setOnClickListener(this);
        mDataBinding.tvClause2.setOnClickListener(this);
        mDataBinding.tvClause3.setOnClickListener(this);
        // The seven views above name the activity as their listener, and initClickListener
        // supplies the id-based callback passed to setMClickListener.
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shift the back button below the status bar only once
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.ivBack);
            // The flag is set right after the margin is applied, so every later resume skips this
            // branch.
            setStatusBarHeight(true);
        }
    }

    public final void initClickListener() {
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back /* 2131231053 */:
                        LoginActivity.this.finish();
                        return;
                    case R.id.iv_clear /* 2131231061 */:
                        mDataBinding.etPhoneNumber.setText("");
                        return;
                    case R.id.login_btn /* 2131231494 */:
                        mViewModel.login();
                        return;
                    case R.id.tv_get_code /* 2131231512 */:
                        mViewModel.sendVerificationCode();
                        return;
                    case R.id.tv_clause1 /* 2131231552 */:
                        // Tapping the first clause text flips the agreement checkbox, which makes
                        // the text a larger tap target for the box.
                        final boolean isChecked = mDataBinding.cbAgree.isChecked();
                        mDataBinding.cbAgree.setChecked(!isChecked);
                        return;
                    case R.id.tv_clause2 /* 2131231553 */:
                        // The indexes 0 and 1 pick which agreement the view model opens. The
                        // mapping to an actual document lives in openAgreement.
                        mViewModel.openAgreement(0);
                        return;
                    case R.id.tv_clause3 /* 2131231555 */:
                        mViewModel.openAgreement(1);
                        return;
                    // Any id not listed returns without effect.
                    default:
                        return;
                }
            }
        });
    }
}
