/*
 * Reply whose data is a single BookcaseBean; getData returns null until setData is called, and
 * setData accepts null.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

public final class JoinBookResponse  extends BaseResponse {
    private BookcaseBean data;
    public final BookcaseBean getData()
    {
        return this.data;
    }
    public final void setData(BookcaseBean bookcaseBean)
    {
        this.data = bookcaseBean;
    }
}
