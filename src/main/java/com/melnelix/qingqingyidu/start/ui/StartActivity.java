package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;

import app.login.view.SplashPresenter;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.databinding.StartActivityStartPageBinding;

public final class StartActivity extends BaseActivity<StartActivityStartPageBinding, SplashPresenter> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initDataBindingViewModel must come first because it receives the view model class that
        // mViewModel holds.
        initDataBindingViewModel(SplashPresenter.class, R.layout.start_activity_start_page);
        mViewModel.startSplash();
    }
}
