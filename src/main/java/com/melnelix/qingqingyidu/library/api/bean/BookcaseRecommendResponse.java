/*
 * Holds the response for bookcase recommendations: a BaseResponse subclass whose List of
 * BookcaseRecommendDTO is read and set through getData and setData. Each entry has only a cover,
 * an id, a name and a title, all Strings that default to "". The list itself is null until setData
 * is called.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class BookcaseRecommendResponse extends BaseResponse {
    private List<BookcaseRecommendDTO> data;

    public final List<BookcaseRecommendDTO> getData() {
        return this.data;
    }

    public final void setData(List<BookcaseRecommendDTO> data) {
        this.data = data;
    }

    /**
     * The four fields get "" from their initializers, so a new entry never returns null until a
     * setter stores one.
     */
    public static final class BookcaseRecommendDTO {
        private String book_cover = "";
        private String book_id = "";
        private String book_name = "";
        private String title = "";

        public final String getBook_cover() {
            return this.book_cover;
        }

        public final String getBook_id() {
            return this.book_id;
        }

        public final String getBook_name() {
            return this.book_name;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setBook_cover(String book_cover) {
            this.book_cover = book_cover;
        }

        public final void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public final void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }
}
