package com.melnelix.qingqingyidu.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.melnelix.qingqingyidu.base.BaseActivity;
import com.melnelix.qingqingyidu.databinding.ActivityMainBinding;
import com.melnelix.qingqingyidu.start.adapter.MyPagerAdapter;
import app.login.view.MainViewModel;
import com.melnelix.qingqingyidu.utils.ToastUtil;
import com.melnelix.qingqingyidu.base.MyAppConstantKt;

import com.flyco.tablayout.CommonTabLayout;
import com.melnelix.qingqingyidu.R;

/**
 * Main screen. The tab layout follows the pager through onPageSelected.
 */
public final class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> implements ViewPager.OnPageChangeListener {

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initDataBindingViewModel(MainViewModel.class, R.layout.activity_main);
        mViewModel.initTabs();
        ViewPager viewPager = mDataBinding.viewPager;
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on every switch.
        viewPager.setOffscreenPageLimit(2);
        mDataBinding.viewPager.setScroll(false);
        mDataBinding.viewPager.addOnPageChangeListener(this);
        ViewPager viewPager2 = mDataBinding.viewPager;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter is set after the page listener is registered.
        viewPager2.setAdapter(new MyPagerAdapter(supportFragmentManager));
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // Checks for an update only when the login request comes back with RESULT_OK (-1).
        // Cancelled logins are ignored.
        if (i2 == MyAppConstantKt.REGISTER && i3 == -1) {
            mViewModel.getHelper().checkAppVersion();
        }
    }

    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the default back handling
        // never runs.
        if (i2 == 4) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(i2, keyEvent);
    }

    // Requires a second back press within two seconds to exit
    public final void handleBackPress() {
        // A gap of exactly 2000 ms still counts as a second press. Anything longer restarts the
        // window and stores the new time.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            ToastUtil.showShort("再按一次后退键退出程序");
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        // The bookcase is synced before the activity finishes.
        mViewModel.syncBookcase();
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int i2) {
    }

    @Override
    public void onPageSelected(int i2) {
        // Pages 0 to 2 select the matching tab. Any other index leaves the tabs as they are.
        if (i2 == 0) {
            CommonTabLayout commonTabLayout = mDataBinding.commonTabLayout;
            commonTabLayout.setCurrentTab(0);
        } else if (i2 == 1) {
            CommonTabLayout commonTabLayout2 = mDataBinding.commonTabLayout;
            commonTabLayout2.setCurrentTab(1);
        } else if (i2 != 2) {
        } else {
            CommonTabLayout commonTabLayout3 = mDataBinding.commonTabLayout;
            commonTabLayout3.setCurrentTab(2);
        }
    }

    @Override
    public void onPageScrolled(int i2, float f2, int i3) {
    }
}
