/*
 * Response bean holding the reading-history entries, as BookcaseBean objects, under data, with the
 * BaseResponse fields.
 */
package com.melnelix.qingqingyidu.bookcase.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

import java.util.List;

/**
 *<p>
 * 历史数据
 *</p>
 */
public final class HistoryResponse extends BaseResponse {
    /**
     * Stays null until set.
     */
    private List<BookcaseBean> data;

    public final List<BookcaseBean> getData() {
        return data;
    }

    public final void setData(final List<BookcaseBean> data) {
        this.data = data;
    }
}
