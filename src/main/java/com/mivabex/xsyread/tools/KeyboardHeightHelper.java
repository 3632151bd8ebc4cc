/*
 * Watches each layout pass of an activity's decor view, measures how far the visible frame stops
 * above the root view's bottom, and passes each changed value to a listener. register and
 * unregister must be called with the same activity, because the static map links each activity to
 * its one layout listener.
 */
package com.mivabex.xsyread.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports the soft keyboard's height (0 when hidden) to a listener each time it changes, while
 * the activity is registered.
 */
public final class KeyboardHeightHelper {
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    private KeyboardHeightHelper() {
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public static void register(Activity activity, final OnKeyboardHeightListener listener) {
        // Registering twice replaces the old listener rather than adding a second one.
        unregister(activity);
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout pass always reports, even a height of 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                // For example, a root 2340 tall with the visible frame ending at 1500 gives 840; a
                // negative gap is clamped to 0.
                int height = Math.max(0, decorView.getRootView().getHeight() - visible.bottom);
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onKeyboardHeightChanged(height);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    public static void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
