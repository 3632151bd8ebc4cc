/*
 * Lazily created singleton whose clear deletes the entire chapter cache directory.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

/**
 * 章节缓存：清除全部已下载的章节
 */
public class CacheManager {
    private static volatile CacheManager sInstance;

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                // A second check under the lock means concurrent first calls create only one
                // instance.
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        // Removes the directory itself as well; BookManager.getBookFile recreates the folders on
        // the next write.
        FileUtils.deleteFile(Constants.BOOK_CACHE_PATH);
    }
}
