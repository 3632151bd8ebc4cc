/*
 * Hides the status bar with a window flag, and hides or shows the navigation bar by toggling
 * system UI flags.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class SystemBarUtils {

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs the two flags in and keeps any others; the sticky immersive flag lets a swipe reveal
        // the bar briefly.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }
}
