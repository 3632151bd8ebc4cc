package com.melnelix.qingqingyidu.start.bean;

/**
 * Both ids start as empty strings, but the setters accept null, so the getters can return null.
 */
public final class SyncBookBean {

    private String book_id = "";

    private String chapter_id = "";

    public final String getBook_id() {
        return book_id;
    }

    public final String getChapter_id() {
        return chapter_id;
    }

    public final void setBook_id(String str) {
        this.book_id = str;
    }

    public final void setChapter_id(String str) {
        this.chapter_id = str;
    }
}
