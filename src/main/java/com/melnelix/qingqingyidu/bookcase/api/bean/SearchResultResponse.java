/*
 * Response bean for a search. data holds two lists of BookDTO, matched books and recommended
 * books. Each book keeps every attribute as a String that defaults to "". Callers read nested
 * values through getData, then getBook or getRecommend, then the getters of each BookDTO.
 */
package com.melnelix.qingqingyidu.bookcase.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * 搜索结果
 *</p>
 */
public final class SearchResultResponse extends BaseResponse {
    /**
     * Null until set, so getData can return null. Callers must check it before reading the lists.
     */
    private SearchResultResponse.SearchResultDTO data;

    public final SearchResultResponse.SearchResultDTO getData() {
        return this.data;
    }

    public final void setData(final SearchResultResponse.SearchResultDTO data) {
        this.data = data;
    }

    /**
     * Holds the two result lists. Both start empty, so iterating them is safe until a setter
     * stores null.
     */
    public static final class SearchResultDTO {
        /**
         * Matched books.
         */
        private List<SearchResultResponse.SearchResultDTO.BookDTO> book = new ArrayList<SearchResultDTO.BookDTO>();

        /**
         * Recommended books, kept separate from the matches.
         */
        private List<SearchResultResponse.SearchResultDTO.BookDTO> recommend = new ArrayList<SearchResultDTO.BookDTO>();

        public final List<SearchResultResponse.SearchResultDTO.BookDTO> getBook() {
            return this.book;
        }

        public final List<SearchResultResponse.SearchResultDTO.BookDTO> getRecommend() {
            return this.recommend;
        }

        /**
         * Both setters store the given list reference as is, without copying, so later changes to
         * it show through.
         */
        public final void setBook(final List<SearchResultResponse.SearchResultDTO.BookDTO> book) {
            this.book = book;
        }

        public final void setRecommend(final List<SearchResultResponse.SearchResultDTO.BookDTO> recommend) {
            this.recommend = recommend;
        }

        /**
         * One search result book. Every attribute is a String initialised to "", so a getter
         * returns "" rather than null unless a setter was passed null.
         */
        public static final class BookDTO {
            private String book_id = "";

            private String book_name = "";

            private String author_name = "";

            /**
             * Stored as a String like the other count and price fields, so callers must parse it.
             * Parsing the default "" with Integer.parseInt throws NumberFormatException.
             */
            private String book_word_num = "";

            private String category_name = "";

            private String book_typeid = "";

            private String category_category = "";

            private String book_level = "";

            /**
             * Time values are kept as raw Strings. This bean does no date parsing.
             */
            private String update_time = "";

            private String category_id = "";

            private String word_price = "";

            private String file_type = "";

            private String pay_type = "";

            private String chapter_new_id = "";

            /**
             * Also a count held as text. The empty default needs the same care before parsing as
             * book_word_num.
             */
            private String chapter_count = "";

            /**
             * Price fields, here and word_price, are text too. Converting the "" default to a
             * number fails.
             */
            private String total_price = "";

            private String chapter_new_name = "";

            private String book_is_action = "";

            private String book_brief = "";

            private String add_time = "";

            /**
             * Returned exactly as stored. This bean does no checking or rewriting.
             */
            private String book_cover = "";

            private String free_chapter_count = "";

            private String classify = "";

            private String end_time = "";

            private String chan_id = "";

            private String tag_id = "";

            /**
             * Read count as text. Like the other numeric fields, it is "" until set.
             */
            private String read_num = "";

            /**
             * The getters below only return the stored field. They add no defaulting beyond the ""
             * initialisers.
             */
            public final String getAdd_time() {
                return this.add_time;
            }

            public final String getAuthor_name() {
                return this.author_name;
            }

            public final String getBook_brief() {
                return this.book_brief;
            }

            public final String getBook_cover() {
                return this.book_cover;
            }

            public final String getBook_id() {
                return this.book_id;
            }

            public final String getBook_is_action() {
                return this.book_is_action;
            }

            public final String getBook_level() {
                return this.book_level;
            }

            public final String getBook_name() {
                return this.book_name;
            }

            public final String getBook_typeid() {
                return this.book_typeid;
            }

            public final String getBook_word_num() {
                return this.book_word_num;
            }

            public final String getCategory_category() {
                return this.category_category;
            }

            public final String getCategory_id() {
                return this.category_id;
            }

            public final String getCategory_name() {
                return this.category_name;
            }

            public final String getChan_id() {
                return this.chan_id;
            }

            public final String getChapter_count() {
                return this.chapter_count;
            }

            public final String getChapter_new_id() {
                return this.chapter_new_id;
            }

            public final String getChapter_new_name() {
                return this.chapter_new_name;
            }

            public final String getClassify() {
                return this.classify;
            }

            public final String getEnd_time() {
                return this.end_time;
            }

            public final String getFile_type() {
                return this.file_type;
            }

            public final String getFree_chapter_count() {
                return this.free_chapter_count;
            }

            public final String getPay_type() {
                return this.pay_type;
            }

            public final String getRead_num() {
                return this.read_num;
            }

            public final String getTag_id() {
                return this.tag_id;
            }

            public final String getTotal_price() {
                return this.total_price;
            }

            public final String getUpdate_time() {
                return this.update_time;
            }

            public final String getWord_price() {
                return this.word_price;
            }

            /**
             * The setters below store their argument unchanged. Passing null replaces the ""
             * default, so later getter calls return null.
             */
            public final void setAdd_time(final String add_time) {
                this.add_time = add_time;
            }

            public final void setAuthor_name(final String author_name) {
                this.author_name = author_name;
            }

            public final void setBook_brief(final String book_brief) {
                this.book_brief = book_brief;
            }

            public final void setBook_cover(final String book_cover) {
                this.book_cover = book_cover;
            }

            public final void setBook_id(final String book_id) {
                this.book_id = book_id;
            }

            public final void setBook_is_action(final String book_is_action) {
                this.book_is_action = book_is_action;
            }

            public final void setBook_level(final String book_level) {
                this.book_level = book_level;
            }

            public final void setBook_name(final String book_name) {
                this.book_name = book_name;
            }

            public final void setBook_typeid(final String book_typeid) {
                this.book_typeid = book_typeid;
            }

            public final void setBook_word_num(final String book_word_num) {
                this.book_word_num = book_word_num;
            }

            public final void setCategory_category(final String category_category) {
                this.category_category = category_category;
            }

            public final void setCategory_id(final String category_id) {
                this.category_id = category_id;
            }

            public final void setCategory_name(final String category_name) {
                this.category_name = category_name;
            }

            public final void setChan_id(final String chan_id) {
                this.chan_id = chan_id;
            }

            public final void setChapter_count(final String chapter_count) {
                this.chapter_count = chapter_count;
            }

            public final void setChapter_new_id(final String chapter_new_id) {
                this.chapter_new_id = chapter_new_id;
            }

            public final void setChapter_new_name(final String chapter_new_name) {
                this.chapter_new_name = chapter_new_name;
            }

            public final void setClassify(final String classify) {
                this.classify = classify;
            }

            public final void setEnd_time(final String end_time) {
                this.end_time = end_time;
            }

            public final void setFile_type(final String file_type) {
                this.file_type = file_type;
            }

            public final void setFree_chapter_count(final String free_chapter_count) {
                this.free_chapter_count = free_chapter_count;
            }

            public final void setPay_type(final String pay_type) {
                this.pay_type = pay_type;
            }

            public final void setRead_num(final String read_num) {
                this.read_num = read_num;
            }

            public final void setTag_id(final String tag_id) {
                this.tag_id = tag_id;
            }

            public final void setTotal_price(final String total_price) {
                this.total_price = total_price;
            }

            public final void setUpdate_time(final String update_time) {
                this.update_time = update_time;
            }

            /**
             * Last setter. Unlike the list setters, it stores an immutable String, so no shared
             * list reference is involved.
             */
            public final void setWord_price(final String word_price) {
                this.word_price = word_price;
            }
        }
    }
}
