/*
 * Holds one row of the BookcaseBean table, keyed by book_id. Every string field starts as an empty
 * string, and every string setter throws on null, so the getters never return null. The two
 * booleans default to false and are stored as INTEGER 1 or 0 by the DAO.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class BookcaseBean {
    private String user_id = "";
    /**
     * Two beans with the same book_id are the same row. Inserting the second replaces every column
     * of the first, and deleting either removes that row.
     */
    @PrimaryKey
    private String book_id = "";
    private String chapter_id = "";
    private String update_time = "";
    private String book_name = "";
    private String book_cover = "";
    private String chapter_name = "";
    private String chapter_new_name = "";
    private String read_chapter_name = "";
    private boolean isSelect;
    private boolean isAdd;

    public final String getBook_cover() {
        return book_cover;
    }

    public final String getBook_id() {
        return book_id;
    }

    public final String getBook_name() {
        return book_name;
    }

    public final String getChapter_id() {
        return chapter_id;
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

    public final String getUpdate_time() {
        return update_time;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final boolean isAdd() {
        return isAdd;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public final void setBook_cover(String book_cover) {
        // Throws immediately on null. Rows are read back through these setters, so a NULL in the
        // table would fail the read; the table's NOT NULL constraints keep such rows out.
        Intrinsics.checkNotNullParameter(book_cover, "<set-?>");
        this.book_cover = book_cover;
    }

    public final void setBook_id(String book_id) {
        // The key setter follows the same non-null rule. Changing book_id on a bean that is then
        // inserted creates or replaces a different row rather than renaming the old one.
        Intrinsics.checkNotNullParameter(book_id, "<set-?>");
        this.book_id = book_id;
    }

    public final void setBook_name(String book_name) {
        Intrinsics.checkNotNullParameter(book_name, "<set-?>");
        this.book_name = book_name;
    }

    public final void setChapter_id(String chapter_id) {
        Intrinsics.checkNotNullParameter(chapter_id, "<set-?>");
        this.chapter_id = chapter_id;
    }

    public final void setChapter_name(String chapter_name) {
        Intrinsics.checkNotNullParameter(chapter_name, "<set-?>");
        this.chapter_name = chapter_name;
    }

    public final void setChapter_new_name(String chapter_new_name) {
        Intrinsics.checkNotNullParameter(chapter_new_name, "<set-?>");
        this.chapter_new_name = chapter_new_name;
    }

    public final void setRead_chapter_name(String read_chapter_name) {
        Intrinsics.checkNotNullParameter(read_chapter_name, "<set-?>");
        this.read_chapter_name = read_chapter_name;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setUpdate_time(String update_time) {
        Intrinsics.checkNotNullParameter(update_time, "<set-?>");
        this.update_time = update_time;
    }

    public final void setUser_id(String user_id) {
        Intrinsics.checkNotNullParameter(user_id, "<set-?>");
        this.user_id = user_id;
    }
}
