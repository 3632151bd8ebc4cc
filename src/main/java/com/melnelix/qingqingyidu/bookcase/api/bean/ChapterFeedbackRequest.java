/*
 * Request bean for chapter feedback: the book and chapter ids plus a list of report type codes,
 * sent with the BaseRequest fields.
 */
package com.melnelix.qingqingyidu.bookcase.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * 章节反馈参数
 *</p>
 */
public final class ChapterFeedbackRequest extends BaseRequest {
    /**
     * Both ids default to 0 until set.
     */
    private int book_id;

    private int chapter_id;

    /**
     * Starts as an empty list, so getReport_type can be added to directly. setReport_type replaces
     * the list reference, and that can make it null.
     */
    private List<Integer> report_type = new ArrayList<Integer>();

    public final int getBook_id() {
        return this.book_id;
    }

    public final int getChapter_id() {
        return this.chapter_id;
    }

    public final List<Integer> getReport_type() {
        return this.report_type;
    }

    public final void setBook_id(final int book_id) {
        this.book_id = book_id;
    }

    public final void setChapter_id(final int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public final void setReport_type(final List<Integer> report_type) {
        this.report_type = report_type;
    }
}
