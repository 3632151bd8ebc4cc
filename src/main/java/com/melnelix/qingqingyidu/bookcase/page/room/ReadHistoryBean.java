/*
 * Room entity for the reading history, with one row per book keyed by book_id. Its snake_case
 * field names are the column names that ReadHistoryDao_Impl binds and reads back by name. Every
 * field starts as an empty string, so a bean filled only in part still binds text rather than
 * NULL. A field is null only after a setter is given null or a NULL column is read back.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 阅读历史：一本书一行
 */
@Entity
public final class ReadHistoryBean {
    @PrimaryKey
    private String book_id = "";
    private String chapter_id = "";
    /**
     * Kept as text, so the database neither parses it nor orders by it as a time.
     */
    private String update_time = "";
    private String book_name = "";
    private String book_cover = "";
    private String chapter_name = "";
    private String chapter_new_name = "";
    private String read_chapter_name = "";

    public final String getBook_id() {
        return book_id;
    }

    public final String getChapter_id() {
        return chapter_id;
    }

    public final String getUpdate_time() {
        return update_time;
    }

    public final String getBook_name() {
        return book_name;
    }

    public final String getBook_cover() {
        return book_cover;
    }

    public final String getChapter_name() {
        return chapter_name;
    }

    public final String getChapter_new_name() {
        return chapter_new_name;
    }

    public final String getRead_chapter_name() {
        return read_chapter_name;
    }

    /**
     * Changing the key makes the next insert write or replace a different row, not the old one.
     */
    public final void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public final void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public final void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public final void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public final void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public final void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public final void setChapter_new_name(String chapter_new_name) {
        this.chapter_new_name = chapter_new_name;
    }

    public final void setRead_chapter_name(String read_chapter_name) {
        this.read_chapter_name = read_chapter_name;
    }
}
