/*
 * show and showToast both end in ToastUtil.showShort, so every message here uses the short
 * duration.
 */
package app.util;

import com.melnelix.qingqingyidu.utils.ToastUtil;

/**
 * Other name of ToastUtil.
 */
public final class ToastUtils {

    /**
     * INSTANCE, Companion and instance are one stateless object; all behavior is in the static
     * methods.
     */
    public static final ToastUtils INSTANCE = new ToastUtils();
    public static final ToastUtils Companion = INSTANCE;
    public static final ToastUtils instance = INSTANCE;

    private ToastUtils() {
    }

    public static void show(String msg) {
        ToastUtil.showShort(msg);
    }

    public static void showToast(String msg) {
        ToastUtil.showShort(msg);
    }
}
