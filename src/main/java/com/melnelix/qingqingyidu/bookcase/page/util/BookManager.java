/*
 * Maps a book id and a chapter file name to a cache file under BOOK_CACHE_PATH, and either creates
 * that file or only tests that it exists. For book 12 and name 3, the path is BOOK_CACHE_PATH,
 * then 12, a separator and 3.nb.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import java.io.File;
import java.io.IOException;

/**
 * 章节缓存文件：BOOK_CACHE_PATH/书id/章节名.nb
 */
public class BookManager {

    private static File chapterFile(String bookId, String fileName) {
        return new File(Constants.BOOK_CACHE_PATH + bookId + File.separator + fileName + Constants.SUFFIX_NB);
    }

    public static File getBookFile(String bookId, String fileName) {
        File file = chapterFile(bookId, fileName);
        if (!file.exists()) {
            // The book's folder may be missing, including after the whole cache has been deleted.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 章节是否已缓存
     */
    public static boolean isChapterCached(String bookId, String fileName) {
        return chapterFile(bookId, fileName).exists();
    }
}
