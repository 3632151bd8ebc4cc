package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.reader.core.base.BaseActivity;
import app.reader.core.base.OnViewClickListener;
import app.reader.core.databinding.ActivityLoginBinding;
import app.login.view.LoginViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;

/**
 * Login screen. Clicks are routed through one OnViewClickListener that dispatches on the view id.
 */
public final class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    /**
     * Static accessors so the anonymous click handler below can reach the binding and view model.
     */
    public static final ActivityLoginBinding getBinding(LoginActivity activity) {
        return activity.getDataBinding();
    }

    public static final LoginViewModel getViewModel(LoginActivity activity) {
        return activity.getActivityViewModel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupContent(LoginViewModel.class, R.layout.activity_login);
        // setupContent receives the view model class, so it has to run before getActivityViewModel
        // is used.
        getActivityViewModel().loadSettings();
        ((ActivityLoginBinding) getDataBinding()).ivBack.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).loginBtn.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).ivClear.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).tvAgreement.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).tvClause1.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).tvClause2.setOnClickListener(this);
        ((ActivityLoginBinding) getDataBinding()).tvClause3.setOnClickListener(this);
        // Each view above is given the activity as its click listener. This installs the handler
        // that decides what each id does.
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shift the back button below the status bar only once
        if (!isStatusBarAdjusted()) {
            ImageView imageView = ((ActivityLoginBinding) getDataBinding()).ivBack;
            AppUtils.applyStatusBarMargin(imageView);
            setStatusBarAdjusted(true);
        }
    }

    public final void initClickListener() {
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Ids not listed fall through to default and are ignored.
                switch (view.getId()) {
                    case R.id.iv_back /* 2131231053 */:
                        LoginActivity.this.finish();
                        return;
                    case R.id.iv_clear /* 2131231061 */:
                        // Clearing only empties the phone field. No view model state is touched
                        // here.
                        LoginActivity.getBinding(LoginActivity.this).etPhone.setText("");
                        return;
                    case R.id.login_btn /* 2131231494 */:
                        LoginActivity.getViewModel(LoginActivity.this).login();
                        return;
                    case R.id.tv_agreement /* 2131231512 */:
                        LoginActivity.getViewModel(LoginActivity.this).sendVerificationCode();
                        return;
                    case R.id.tv_clause1 /* 2131231552 */:
                        // Tapping tv_clause1 flips the agreement checkbox, whatever its current
                        // state.
                        final boolean isChecked = LoginActivity.getBinding(LoginActivity.this).cbAgree.isChecked();
                        LoginActivity.getBinding(LoginActivity.this).cbAgree.setChecked(!isChecked);
                        return;
                    case R.id.tv_clause2 /* 2131231553 */:
                        LoginActivity.getViewModel(LoginActivity.this).openAgreement(0);
                        return;
                    case R.id.tv_clause3 /* 2131231555 */:
                        LoginActivity.getViewModel(LoginActivity.this).openAgreement(1);
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
