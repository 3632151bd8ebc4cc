/*
 * Converts dp and sp to pixels with the system display metrics, and reads the platform's status
 * bar and navigation bar heights.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {

    public static int dpToPx(int dp) {
        // The cast truncates: at density 1.5, 5dp is 7.5 and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which yields a height of 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
