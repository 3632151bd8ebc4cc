/*
 * Request naming a book and one of its chapters. Both ids start null and their setters store any
 * value, null included, so a caller must set both before the request is used.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

public final class ReadRecordRequest extends BaseRequest {
    private String book_id;
    private String chapter_id;
    public final String getBook_id()
    {
        return this.book_id;
    }
    public final String getChapter_id()
    {
        return this.chapter_id;
    }
    public final void setBook_id(String str)
    {
        this.book_id = str;
    }
    public final void setChapter_id(String str)
    {
        this.chapter_id = str;
    }
}
