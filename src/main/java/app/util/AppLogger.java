/*
 * Forwards each call to LogTool.logD unchanged; the private constructor prevents instances.
 */
package app.util;

import com.melnelix.qingqingyidu.utils.LogTool;

/**
 * Other name of LogTool.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        LogTool.logD(tag, msg);
    }
}
