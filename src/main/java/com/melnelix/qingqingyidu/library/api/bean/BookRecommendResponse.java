/*
 * Holds the response for a list of recommended books: a BaseResponse subclass whose payload is a
 * List of RecommendDTO, read and replaced through getData and setData. Each RecommendDTO has 28
 * String fields with direct accessors. All of them start as "" except is_hot, which starts as "0".
 * Compared with the plain book list entry, it adds is_hot, chan_id, tag_id and read_num, and it
 * has no chapter list.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class BookRecommendResponse extends BaseResponse {
    /**
     * Null until setData is called. Check getData() for null before iterating.
     */
    private List<RecommendDTO> data;

    /**
     * Returns the same list object that was set, so callers share it with this response.
     */
    public final List<RecommendDTO> getData() {
        return this.data;
    }

    public final void setData(List<RecommendDTO> data) {
        this.data = data;
    }

    /**
     * One recommended book. Every accessor is a plain field read or write with no conversion.
     */
    public static final class RecommendDTO {
        private String book_id = "";
        private String book_name = "";
        /**
         * The one field whose default is "0" rather than "". An unset entry therefore parses to 0
         * with Integer.parseInt, whereas an empty string would throw NumberFormatException.
         * Calling set_hot("") or set_hot(null) removes that protection.
         */
        private String is_hot = "0";
        private String author_name = "";
        private String book_word_num = "";
        private String category_name = "";
        private String book_typeid = "";
        private String category_category = "";
        private String book_level = "";
        private String update_time = "";
        private String category_id = "";
        private String word_price = "";
        private String file_type = "";
        private String pay_type = "";
        private String chapter_new_id = "";
        /**
         * A count stored as text. "40" parses to 40, but the default "" cannot be parsed, so
         * callers must guard for empty before converting.
         */
        private String chapter_count = "";
        private String total_price = "";
        private String chapter_new_name = "";
        private String book_is_action = "";
        private String book_brief = "";
        private String add_time = "";
        private String book_cover = "";
        private String free_chapter_count = "";
        private String classify = "";
        private String end_time = "";
        private String chan_id = "";
        private String tag_id = "";
        /**
         * Defaults to "" like the other fields; as with the counts, parse it only when it is
         * non-empty.
         */
        private String read_num = "";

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
         * Accessor for is_hot. The pair is named is_hot() and set_hot(...), not
         * getIs_hot/setIs_hot, so callers must use these names.
         */
        public final String is_hot() {
            return this.is_hot;
        }

        public final void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public final void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public final void setBook_brief(String book_brief) {
            this.book_brief = book_brief;
        }

        public final void setBook_cover(String book_cover) {
            this.book_cover = book_cover;
        }

        public final void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public final void setBook_is_action(String book_is_action) {
            this.book_is_action = book_is_action;
        }

        public final void setBook_level(String book_level) {
            this.book_level = book_level;
        }

        public final void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public final void setBook_typeid(String book_typeid) {
            this.book_typeid = book_typeid;
        }

        public final void setBook_word_num(String book_word_num) {
            this.book_word_num = book_word_num;
        }

        public final void setCategory_category(String category_category) {
            this.category_category = category_category;
        }

        public final void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public final void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public final void setChan_id(String chan_id) {
            this.chan_id = chan_id;
        }

        public final void setChapter_count(String chapter_count) {
            this.chapter_count = chapter_count;
        }

        public final void setChapter_new_id(String chapter_new_id) {
            this.chapter_new_id = chapter_new_id;
        }

        public final void setChapter_new_name(String chapter_new_name) {
            this.chapter_new_name = chapter_new_name;
        }

        public final void setClassify(String classify) {
            this.classify = classify;
        }

        public final void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public final void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public final void setFree_chapter_count(String free_chapter_count) {
            this.free_chapter_count = free_chapter_count;
        }

        public final void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        /**
         * Stores the value unchanged, null included, after which getRead_num returns null instead
         * of "".
         */
        public final void setRead_num(String read_num) {
            this.read_num = read_num;
        }

        public final void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public final void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public final void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public final void setWord_price(String word_price) {
            this.word_price = word_price;
        }

        /**
         * Writes is_hot. Passing a non-number here means later parsing of is_hot() can fail, even
         * though the default "0" parses.
         */
        public final void set_hot(String is_hot) {
            this.is_hot = is_hot;
        }
    }
}
