/*
 * Request body listing SyncBookBean entries; book_list stays null until setBook_list stores the
 * caller's list.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

import com.melnelix.qingqingyidu.start.bean.SyncBookBean;

import java.util.List;

public final class SyncBookcaseRequest extends BaseRequest {
    private List<SyncBookBean> book_list;

    public final List<SyncBookBean> getBook_list() {
        return this.book_list;
    }

    public final void setBook_list(List<SyncBookBean> book_list) {
        this.book_list = book_list;
    }
}
