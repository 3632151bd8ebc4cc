/*
 * Room entity with one row per book, holding the chapter index, the page position and the chapter
 * name reached, read and written only through its accessors.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 阅读记录：一本书读到的章节和页
 */
@Entity
public final class BookRecordBean {
    @PrimaryKey
    private String bookId = "";
    private int chapter;
    private int pagePos;
    /**
     * This field has no default, so a record saved without a chapter name stores NULL; chapter and
     * pagePos start at 0.
     */
    private String chapterName;

    public final String getBookId() {
        return bookId;
    }

    public final int getChapter() {
        return chapter;
    }

    public final int getPagePos() {
        return pagePos;
    }

    public final String getChapterName() {
        return chapterName;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public final void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public final void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
