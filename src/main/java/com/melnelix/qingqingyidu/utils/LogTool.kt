/*
 * Writes a debug-level message to Logcat under the given tag.
 */
package com.melnelix.qingqingyidu.utils

import android.util.Log

/**
 * 日志
 */
object LogTool {

    @JvmStatic
    fun logD(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
