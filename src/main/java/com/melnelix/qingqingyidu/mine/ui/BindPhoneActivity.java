/*
 * Screen that binds a phone number: the view model clears the number, sends the SMS code and
 * submits the binding, while this activity only inflates the layout, sets the title and routes
 * clicks to those calls. The four clickable views share one callback that picks the action by view
 * id, so a new button needs both a setOnClickListener call and a case in that switch.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.os.Bundle;
import android.view.View;

import app.mine.viewmodel.BindPhoneViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineActivityPhoneBindBinding;

/**
 * Bind phone: get an SMS code (with its countdown), then bind the number to the account.
 */
public final class BindPhoneActivity extends BaseActivity<MineActivityPhoneBindBinding, BindPhoneViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: mDataBinding and mViewModel are used by every following line and by the
        // click callback.
        initDataBindingViewModel(BindPhoneViewModel.class, R.layout.mine_activity_phone_bind);
        mDataBinding.tvTitleCenter.setText("绑定手机号");
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivClear.setOnClickListener(this);
        mDataBinding.tvGetCode.setOnClickListener(this);
        mDataBinding.tvBind.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.ivClear:
                        mViewModel.clearPhone();
                        break;
                    case R.id.tvGetCode:
                        mViewModel.sendVerificationCode();
                        break;
                    case R.id.tvBind:
                        mViewModel.submitBinding();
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
            // Setting the flag keeps later resumes from adding the margin a second time.
            setStatusBarHeight(true);
        }
    }
}
