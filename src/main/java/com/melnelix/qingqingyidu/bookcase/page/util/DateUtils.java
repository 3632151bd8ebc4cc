/*
 * Formats epoch milliseconds by a pattern in the default locale, using a new formatter on each
 * call so that none is shared across threads.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }
}
