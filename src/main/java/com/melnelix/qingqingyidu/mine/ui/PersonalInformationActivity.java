/*
 * Personal information screen: the view model loads the user's fields and performs each edit, and
 * this activity routes taps by view id: clInfo0 opens the picture picker, clInfo1 the nickname
 * dialog, clInfo2 the gender dialog, and clInfo3 starts BindPhoneActivity. The picker's reply
 * comes back through onActivityResult, which passes the picked media to the view model only when
 * the request code matches CHOOSE_REQUEST and the result is RESULT_OK.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.mine.viewmodel.PersonalInfoViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineActivityPersonalInformationBinding;

/**
 * Personal information: avatar (picked and uploaded), nickname, gender and the bound phone.
 */
public final class PersonalInformationActivity extends BaseActivity<MineActivityPersonalInformationBinding, PersonalInfoViewModel> {

    /**
     * Request code of the picture picker (the picker's own CHOOSE_REQUEST).
     */
    public static final int CHOOSE_REQUEST = 188;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBindingViewModel(PersonalInfoViewModel.class, R.layout.mine_activity_personal_information);
        mDataBinding.tvTitleCenter.setText("个人信息");
        // Called only here in onCreate, so the fields load once per activity instance, not on each
        // resume.
        mViewModel.loadUserInfo();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.clInfo0.setOnClickListener(this);
        mDataBinding.clInfo1.setOnClickListener(this);
        mDataBinding.clInfo2.setOnClickListener(this);
        mDataBinding.clInfo3.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.clInfo0:
                        mViewModel.openImagePicker();
                        break;
                    case R.id.clInfo1:
                        mViewModel.showModifyNameDialog();
                        break;
                    case R.id.clInfo2:
                        mViewModel.showGenderDialog();
                        break;
                    case R.id.clInfo3:
                        AppUtils.startActivity(PersonalInformationActivity.this, BindPhoneActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: replies to other requests and a cancelled pick (resultCode not
        // RESULT_OK) must not reach handleSelectedMedia, which receives the Intent as it came.
        if (requestCode == CHOOSE_REQUEST && resultCode == RESULT_OK) {
            mViewModel.handleSelectedMedia(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar moves below the status bar once.
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.ivBack);
            // Marks the margin as applied so resuming again, for example after the picker closes,
            // leaves it alone.
            setStatusBarHeight(true);
        }
    }
}
