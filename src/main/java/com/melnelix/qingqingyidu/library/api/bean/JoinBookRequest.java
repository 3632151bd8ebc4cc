/*
 * Request carrying one book id; setBook_id stores any value, null included, with no checking.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

public final class JoinBookRequest  extends BaseRequest {
    private String book_id;
    public final String getBook_id()
    {
        return this.book_id;
    }
    public final void setBook_id(String str)
    {
        this.book_id = str;
    }
}
