/*
 * Sends SDK messages to Logcat under one tag, reading the debug flag anew on each call.
 */
package com.mivabex.xsyread.tools;

import android.util.Log;

/**
 * SDK debug log, written only while XsyReader was started with debug on (Ok.debugMode).
 */
public final class LogUtils {
    private static final String TAG = "XsyReader";

    private LogUtils() {
    }

    public static void log(Object msg) {
        if (Ok.INSTANCE.getDebugMode()) {
            // A null message logs as "null", and a Throwable logs only its toString, without the
            // stack trace.
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
