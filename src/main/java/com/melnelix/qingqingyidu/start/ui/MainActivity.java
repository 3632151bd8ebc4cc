/*
 * Hosts the main tabbed screen, a ViewPager fed by MyPagerAdapter and kept in step with a tab
 * layout through onPageSelected. onActivityResult reacts to a successful login result by asking
 * the view model's helper to check the app version. onKeyDown intercepts the back key and routes
 * it to handleBackPress. That method exits only on a quick second press and syncs the bookcase
 * before finishing, using lastBackPressTime as the state shared between presses.
 */
package com.melnelix.qingqingyidu.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.databinding.ActivityMainBinding;
import com.melnelix.qingqingyidu.start.adapter.MyPagerAdapter;
import app.login.view.MainViewModel;
import com.melnelix.qingqingyidu.utils.ToastUtil;
import com.melnelix.qingqingyidu.base.MyAppConstantKt;

import com.melnelix.qingqingyidu.R;

public final class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> implements ViewPager.OnPageChangeListener {

    /**
     * This is zero until the first back press, so the first press always falls into the toast
     * branch of handleBackPress.
     */
    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDataBindingViewModel(MainViewModel.class, R.layout.activity_main);
        mViewModel.initTabs();
        // A limit of 2 keeps up to two pages on each side of the current one alive instead of
        // recreating them.
        mDataBinding.viewPager.setOffscreenPageLimit(2);
        mDataBinding.viewPager.setScroll(false);
        mDataBinding.viewPager.addOnPageChangeListener(this);
        mDataBinding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Checks for an update only when the login request comes back with RESULT_OK.
        // Cancelled logins are ignored.
        if (requestCode == MyAppConstantKt.REGISTER && resultCode == RESULT_OK) {
            mViewModel.getHelper().checkAppVersion();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // Requires a second back press within two seconds to exit
    public final void handleBackPress() {
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives a
        // difference of 1500, so the app exits. A press at 12500 gives 2500, so the toast shows
        // again and the timer resets. A gap of exactly 2000 also exits, because the test is
        // strictly greater.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            ToastUtil.showShort("再按一次后退键退出程序");
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        // The bookcase is synced just before finish, so it happens on every exit through this
        // path.
        mViewModel.syncBookcase();
        finish();
    }

    /**
     * This is required by OnPageChangeListener. Only onPageSelected reacts to paging.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 move the tab indicator, and any other position leaves the tabs as
        // they are.
        if (position == 0) {
            mDataBinding.commonTabLayout.setCurrentTab(0);
        } else if (position == 1) {
            mDataBinding.commonTabLayout.setCurrentTab(1);
        } else if (position == 2) {
            mDataBinding.commonTabLayout.setCurrentTab(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
