/*
 * Closes any Closeable, ignoring null and printing an IOException instead of rethrowing it, so
 * callers can use it in finally blocks.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
