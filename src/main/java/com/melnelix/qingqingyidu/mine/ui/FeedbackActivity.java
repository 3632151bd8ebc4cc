/*
 * Feedback screen that shows the message list and sends new messages; the view model builds the
 * list in initView and does the sending, while this activity sets the title and routes the back
 * and send clicks by view id.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineActivityFeedbackBinding;
import com.melnelix.qingqingyidu.mine.mvvm.view_model.FeedbackViewModel;

/**
 * Feedback: the user's and the service's messages, and an input to send a new one.
 */
public final class FeedbackActivity extends BaseActivity<MineActivityFeedbackBinding, FeedbackViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(FeedbackViewModel.class, R.layout.mine_activity_feedback);
        mDataBinding.tvTitleCenter.setText("意见反馈");
        // Called after the binding and view model exist and before any click can arrive, so the
        // list is set up once per activity instance.
        mViewModel.initView();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvSend.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.tvSend:
                        mViewModel.sendFeedbackMsg();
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
            // Marks the margin as applied so later resumes leave it alone.
            setStatusBarHeight(true);
        }
    }
}
