/*
 * Flat record that joins channel fields (chan_id, chan_name, pid) with book fields (id, name,
 * brief, author, cover, category, action text). It has the shape of a BookDTO plus the ChanDTO
 * name and pid, which lets one object describe a book together with its channel. Every field is a
 * String that starts empty and can only be replaced through its setter by a non-null value, so no
 * getter returns null. No field is derived from another, so filling the record means copying each
 * value in separately.
 */
package com.melnelix.qingqingyidu.library.bean;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryContentBean {
    private String author_name;
    private String book_brief;
    private String book_cover;
    private String book_id;
    /**
     * Kept as raw text with no parsing, so any value the source supplies is stored unchanged.
     */
    private String book_is_action;
    private String book_name;
    private String category_name;
    private String chan_id;
    private String chan_name;
    private String pid;

    public final String getAuthor_name()
    {
        return this.author_name;
    }
    public final String getBook_brief()
    {
        return this.book_brief;
    }
    public final String getBook_cover()
    {
        return this.book_cover;
    }
    public final String getBook_id()
    {
        return this.book_id;
    }
    public final String getBook_is_action()
    {
        return this.book_is_action;
    }
    public final String getBook_name()
    {
        return this.book_name;
    }
    public final String getCategory_name()
    {
        return this.category_name;
    }
    public final String getChan_id()
    {
        return this.chan_id;
    }
    public final String getChan_name()
    {
        return this.chan_name;
    }
    public final String getPid()
    {
        return this.pid;
    }
    public final void setAuthor_name(String str)
    {
        // Throws before the assignment when str is null, leaving the previous value in place; each
        // setter below applies the same rule to its own field.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.author_name = str;
    }
    public final void setBook_brief(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.book_brief = str;
    }
    public final void setBook_cover(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.book_cover = str;
    }
    public final void setBook_id(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.book_id = str;
    }
    public final void setBook_is_action(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.book_is_action = str;
    }
    public final void setBook_name(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.book_name = str;
    }
    public final void setCategory_name(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.category_name = str;
    }
    public final void setChan_id(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.chan_id = str;
    }
    public final void setChan_name(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.chan_name = str;
    }
    public final void setPid(String str)
    {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.pid = str;
    }
    /**
     * The assignments are independent of each other, so their order does not matter; the record
     * only has to start with all ten fields non-null.
     */
    public LibraryContentBean() {
        this.chan_id = "";
        this.chan_name = "";
        this.pid = "";
        this.book_id = "";
        this.book_name = "";
        this.book_brief = "";
        this.author_name = "";
        this.book_cover = "";
        this.category_name = "";
        this.book_is_action = "";
    }
}
