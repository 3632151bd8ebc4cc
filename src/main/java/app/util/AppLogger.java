package app.util;

import com.melnelix.qingqingyidu.utils.LogTool;

/**
 * Other name of LogTool.
 */
public final class AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();
    public static final AppLogger Companion = INSTANCE;

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        LogTool.logD(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogTool.logD(tag, msg);
    }
}
