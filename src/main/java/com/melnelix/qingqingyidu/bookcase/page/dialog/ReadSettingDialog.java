/*
 * Bottom sheet for brightness, text size and volume-key page turning. onCreate fills the controls
 * from ReadSettingManager and then attaches the listeners, so each user change goes to the screen
 * through BrightnessUtils or to the PageLoader, and back to the stored settings. Text size moves
 * one sp per tap and stays between 12 and 36 sp.
 */
package com.melnelix.qingqingyidu.bookcase.page.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.PageLoader;
import com.melnelix.qingqingyidu.bookcase.page.ReadSettingManager;
import com.melnelix.qingqingyidu.bookcase.page.util.BrightnessUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.ScreenUtils;

/**
 * 阅读设置：亮度（可跟随系统）、字号、音量键翻页
 */
public class ReadSettingDialog extends Dialog {
    private final Activity mActivity;
    private final PageLoader mPageLoader;
    /**
     * The shared settings instance, so the values match what the reader reads elsewhere.
     */
    private final ReadSettingManager mSettingManager = ReadSettingManager.getInstance();
    private SeekBar mSbBrightness;
    private CheckBox mCbBrightnessAuto;
    private TextView mTvFontSize;
    private CheckBox mCbVolumePage;

    public ReadSettingDialog(@NonNull Activity activity, PageLoader pageLoader) {
        super(activity);
        mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature request once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        Window window = getWindow();
        // Full width and pinned to the bottom edge, so the dialog sits below the page as a panel.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        mSbBrightness = findViewById(R.id.read_setting_sb_brightness);
        mCbBrightnessAuto = findViewById(R.id.read_setting_cb_brightness_auto);
        mTvFontSize = findViewById(R.id.read_setting_tv_font);
        mCbVolumePage = findViewById(R.id.read_setting_cb_volume);
        // Values are set before any listener is attached, so loading the saved state does not fire
        // the listeners or write the settings again.
        mSbBrightness.setProgress(mSettingManager.getBrightness());
        mCbBrightnessAuto.setChecked(mSettingManager.isBrightnessAuto());
        mCbVolumePage.setChecked(mSettingManager.isVolumeTurnPage());
        mTvFontSize.setText(String.valueOf(mSettingManager.getTextSize()));
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging the bar means the user wants manual brightness, so auto is switched off
                // first; its listener then also applies the bar's value.
                mCbBrightnessAuto.setChecked(false);
                BrightnessUtils.setBrightness(mActivity, seekBar.getProgress());
                // Saved only when the finger lifts, not on every progress step.
                mSettingManager.setBrightness(seekBar.getProgress());
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // On switches back to the system brightness; off applies the bar's current value
                // at once.
                BrightnessUtils.setDefaultBrightness(mActivity);
            } else {
                BrightnessUtils.setBrightness(mActivity, mSbBrightness.getProgress());
            }
            mSettingManager.setAutoBrightness(isChecked);
        });
        // Each tap moves the size by one sp, converted to pixels.
        findViewById(R.id.read_setting_tv_font_minus).setOnClickListener(v -> changeTextSize(-ScreenUtils.spToPx(1)));
        findViewById(R.id.read_setting_tv_font_plus).setOnClickListener(v -> changeTextSize(ScreenUtils.spToPx(1)));
        mCbVolumePage.setOnCheckedChangeListener((buttonView, isChecked) -> mSettingManager.setVolumeTurnPage(isChecked));
    }

    private void changeTextSize(int delta) {
        // The new size is based on the stored size, not on the number shown in the dialog.
        int textSize = mSettingManager.getTextSize() + delta;
        // A step that would leave the 12 to 36 sp range does nothing, so the size stops at the
        // edge instead of clamping.
        if (textSize < ScreenUtils.spToPx(12) || textSize > ScreenUtils.spToPx(36)) {
            return;
        }
        mTvFontSize.setText(String.valueOf(textSize));
        // The loader gets the pixel size to lay out the pages again.
        mPageLoader.setTextSize(textSize);
    }

    /**
     * 亮度是否跟随系统
     */
    public boolean isBrightnessFollowSystem() {
        // Read from the stored setting on each call, not from the checkbox.
        return mSettingManager.isBrightnessAuto();
    }
}
