/*
 * Reader constants; the cache root is computed at class load, so MyApp.sMyApplication must already
 * be set.
 */
package com.melnelix.qingqingyidu.bookcase.page.util;

import com.melnelix.qingqingyidu.base.MyApp;

import java.io.File;

/**
 * 阅读器常量
 */
public class Constants {
    //章节缓存目录，每本书一个子目录
    public static final String BOOK_CACHE_PATH = MyApp.sMyApplication.getCacheDir().getAbsolutePath()
            + File.separator + "book_cache" + File.separator;
    //章节缓存文件后缀
    public static final String SUFFIX_NB = ".nb";
    /**
     * 24-hour time, such as 21:05.
     */
    public static final String FORMAT_TIME = "HH:mm";
}
