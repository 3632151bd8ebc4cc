// Stand-in for com.bytedance.msdk.adapter.util.Logger (GroMore ad SDK, vendor repository only; plain stand-in).
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
