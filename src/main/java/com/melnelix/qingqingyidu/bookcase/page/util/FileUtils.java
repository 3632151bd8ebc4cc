/*
 * Deletes a file or a whole directory tree, and does nothing for a missing path.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    // Children are deleted first, since a directory must be empty before delete
                    // succeeds; failures are ignored.
                    deleteFile(subFile.getAbsolutePath());
                }
            }
        }
        file.delete();
    }
}
