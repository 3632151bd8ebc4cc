/*
 * Holds a book id and chapter id pair as a mutable bean. Both fields start as empty strings rather
 * than null, and the setters store whatever is passed, null included.
 */
package com.melnelix.qingqingyidu.start.bean;

public final class SyncBookBean {

    private String book_id = "";

    private String chapter_id = "";

    public final String getBook_id() {
        return book_id;
    }

    public final String getChapter_id() {
        return chapter_id;
    }

    public final void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public final void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
