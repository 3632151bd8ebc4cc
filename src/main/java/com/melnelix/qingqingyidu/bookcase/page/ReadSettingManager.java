/*
 * Reads and writes the reader's settings as one shared object. It holds no values of its own:
 * every getter goes to SharedPreferencesTool each time and falls back to a fixed default, so a
 * value written by a setter is seen by the next read anywhere. The keys are public so other code
 * can reach the same entries.
 */
package com.melnelix.qingqingyidu.bookcase.page;

import com.melnelix.qingqingyidu.bookcase.page.util.ScreenUtils;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

/**
 * 阅读设置，存于 SharedPreferences
 */
public class ReadSettingManager {
    /**
     * Each key is stored once; renaming one makes its saved value unreachable and the default
     * comes back.
     */
    public static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    public static final String SHARED_READ_FULL_SCREEN = "shared_read_full_screen";
    public static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    public static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    public static final String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    public static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";

    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    private static volatile ReadSettingManager sInstance;

    /**
     * The lock is taken only while the instance is still null; the second check stops two threads
     * that both saw null from creating two instances.
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isNightMode() {
        return SharedPreferencesTool.getSharedPreferencesBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNight) {
        SharedPreferencesTool.putSharedPreferences(SHARED_READ_NIGHT_MODE, isNight);
    }

    public boolean isFullScreen() {
        return SharedPreferencesTool.getSharedPreferencesBoolean(SHARED_READ_FULL_SCREEN, false);
    }

    public boolean isBrightnessAuto() {
        // Auto brightness is on until the user turns it off.
        return SharedPreferencesTool.getSharedPreferencesBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean isAuto) {
        SharedPreferencesTool.putSharedPreferences(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto);
    }

    public int getBrightness() {
        // The default of 40 is a progress value on the brightness bar, the same value
        // setBrightness stores.
        return SharedPreferencesTool.getSharedPreferencesInt(SHARED_READ_BRIGHTNESS, 40);
    }

    public void setBrightness(int progress) {
        SharedPreferencesTool.putSharedPreferences(SHARED_READ_BRIGHTNESS, progress);
    }

    public boolean isVolumeTurnPage() {
        return SharedPreferencesTool.getSharedPreferencesBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean isTurn) {
        SharedPreferencesTool.putSharedPreferences(SHARED_READ_VOLUME_TURN_PAGE, isTurn);
    }

    public int getTextSize() {
        // The default is worked out in pixels on each read, so it follows the device's current
        // text scale until a size has been saved.
        return SharedPreferencesTool.getSharedPreferencesInt(SHARED_READ_TEXT_SIZE, ScreenUtils.spToPx(18));
    }

    public void setTextSize(int textSize) {
        SharedPreferencesTool.putSharedPreferences(SHARED_READ_TEXT_SIZE, textSize);
    }
}
