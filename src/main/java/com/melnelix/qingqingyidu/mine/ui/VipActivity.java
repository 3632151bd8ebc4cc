/*
 * VIP purchase screen: the view model loads pay ways and packages in init and does the buying,
 * while this activity sets the title and routes taps by view id. The three agreement links pass
 * indexes 0, 1 and 2 (privacy, user, VIP) to openAgreement, and tvBuy calls buy().
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.os.Bundle;
import android.view.View;

import app.mine.viewmodel.VipViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineActivityVipBinding;

/**
 * VIP purchase: pay ways and packages from the reader SDK, the chosen package's total, the
 * agreements and the buy button.
 */
public final class VipActivity extends BaseActivity<MineActivityVipBinding, VipViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(VipViewModel.class, R.layout.mine_activity_vip);
        mDataBinding.tvTitleCenter.setText("会员中心");
        // Called once per activity instance, before any tap can reach buy(), so the lists are
        // requested first.
        mViewModel.init();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvPrivacyAgreement.setOnClickListener(this);
        mDataBinding.tvUserAgreement.setOnClickListener(this);
        mDataBinding.tvVipAgreement.setOnClickListener(this);
        mDataBinding.tvBuy.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.tvPrivacyAgreement:
                        mViewModel.openAgreement(0);
                        break;
                    case R.id.tvUserAgreement:
                        mViewModel.openAgreement(1);
                        break;
                    case R.id.tvVipAgreement:
                        mViewModel.openAgreement(2);
                        break;
                    case R.id.tvBuy:
                        // The purchase itself, including any check that a package was chosen, is
                        // left to the view model.
                        mViewModel.buy();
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
            // Keeps later resumes from applying the margin again.
            setStatusBarHeight(true);
        }
    }
}
