package com.melnelix.qingqingyidu.start.ui;

import android.os.Bundle;

import app.reader.core.base.BaseActivity;
import app.reader.core.databinding.ActivityStartBinding;
import app.login.view.SplashPresenter;

import com.melnelix.qingqingyidu.R;

public final class StartActivity extends BaseActivity<ActivityStartBinding, SplashPresenter> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setupContent must come first because it receives the view model class that
        // getActivityViewModel returns.
        setupContent(SplashPresenter.class, R.layout.activity_start);
        getActivityViewModel().startSplash();
    }
}
