/*
 * Mine tab fragment kept as a single shared instance: instance(), Companion.newInstance() and
 * Companion.getInstance() all return sMineFragment. Each time a view is created, onCreateView
 * inflates the binding and obtains the view model, then onViewCreated lets the view model fill the
 * header and sets navigationViewInit. Taps on login, avatar and VIP open LoginActivity,
 * PersonalInformationActivity and VipActivity.
 */
package com.melnelix.qingqingyidu.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mine.viewmodel.MineViewModel;
import app.util.AppUtils;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseFragment;
import com.melnelix.qingqingyidu.base.ClickCallback;
import com.melnelix.qingqingyidu.databinding.MineFragmentMineBinding;
import com.melnelix.qingqingyidu.start.ui.LoginActivity;

/**
 * Mine tab: the user header (name, ID, avatar, book gold, VIP state) and the menu.
 */
public final class MineFragment extends BaseFragment<MineFragmentMineBinding, MineViewModel> {
    /**
     * Holds only the accessor methods; it is created before sMineFragment but reads that field
     * only when one of its methods is called.
     */
    public static final Companion Companion = new Companion();

    /**
     * The one mine fragment; instance() and Companion.newInstance() return this same object.
     */
    public static final MineFragment sMineFragment = new MineFragment();

    /**
     * True while the view model has filled the current view; the view model resets it (setRefresh)
     * when it is cleared. Every new view is filled again in onViewCreated.
     */
    public boolean navigationViewInit = false;

    public static MineFragment instance() {
        return sMineFragment;
    }

    /**
     * Lets code outside the fragment overwrite navigationViewInit; inside the fragment only
     * onViewCreated sets it.
     */
    public void setRefresh(boolean refresh) {
        this.navigationViewInit = refresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into mDataBinding, whose root is the view returned below.
        initBinding(R.layout.mine_fragment_mine, inflater, container);
        initViewModel(MineViewModel.class);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.initView();
        // Set after initView returns, so the flag is true only once the header has been filled for
        // this view.
        navigationViewInit = true;
        mDataBinding.tvLogin.setOnClickListener(this);
        mDataBinding.ivAvatar.setOnClickListener(this);
        mDataBinding.clVip.setOnClickListener(this);
        setMClickListener(new ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvLogin:
                        AppUtils.startActivity(requireContext(), LoginActivity.class);
                        break;
                    case R.id.ivAvatar:
                        AppUtils.startActivity(requireContext(), PersonalInformationActivity.class);
                        break;
                    case R.id.clVip:
                        AppUtils.startActivity(requireContext(), VipActivity.class);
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
        // The avatar moves below the status bar once.
        if (!isStatusBarHeight()) {
            AppUtils.applyStatusBarMargin(mDataBinding.ivAvatar);
            // Remembers that the margin is applied so later resumes do not add it again.
            setStatusBarHeight(true);
        }
    }

    /**
     * Both methods hand out the same sMineFragment; neither creates a new fragment.
     */
    public static final class Companion {
        public MineFragment newInstance() {
            return sMineFragment;
        }

        public MineFragment getInstance() {
            return sMineFragment;
        }
    }
}
