/*
 * Request bean listing the ids of the books to delete, carried with the BaseRequest fields.
 */
package com.melnelix.qingqingyidu.bookcase.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * 删除书籍请求
 *</p>
 */
public final class DeleteBookRequest extends BaseRequest {
    /**
     * Starts empty. The setter replaces the reference rather than copying.
     */
    private List<Integer> book_list = new ArrayList<Integer>();

    public final List<Integer> getBook_list() {
        return this.book_list;
    }

    public final void setBook_list(final List<Integer> book_list) {
        this.book_list = book_list;
    }
}
