/*
 * Holds the response for a single book's details: a BaseResponse subclass whose one payload, a
 * BookDetailDTO, is reached through getData and setData. The DTO carries the book's fields as
 * Strings plus a list of ChapterDTO entries, and each ChapterDTO carries one chapter's fields.
 * Every String field in both nested classes starts as "" rather than null, so reading a field that
 * was never set yields an empty string. The chapter list is the exception: it stays null until
 * setChapter is called. Number-like values such as counts and prices are kept as text, so callers
 * have to parse them themselves.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

/**
 * The wrapper adds only the data field; anything else a response carries comes from BaseResponse.
 */
public final class BookDetailsResponse extends BaseResponse {
    /**
     * Starts null and is filled only by setData. A chained read such as getData().getBook_name()
     * throws NullPointerException while it is unset, so check getData() for null first.
     */
    private BookDetailDTO data;

    public final BookDetailDTO getData() {
        return this.data;
    }

    public final void setData(BookDetailDTO data) {
        this.data = data;
    }

    /**
     * Book detail record. Its getters and setters read and write the fields directly, with no
     * conversion or validation. A setter given null stores null, so the empty-string default lasts
     * only until a setter overwrites it.
     */
    public static final class BookDetailDTO {
        private String book_brief;
        private String book_id;
        private String book_level;
        private String book_name;
        private String book_typeid;
        private String book_word_num;
        private String category_category;
        private String category_id;
        private String category_name;
        /**
         * The only field in this class with no initializer and no constructor assignment, so it is
         * null until setChapter runs. Code that iterates getChapter() must handle null as well as
         * an empty list.
         */
        private List<ChapterDTO> chapter;
        /**
         * Holds a count as text. Integer.parseInt(getChapter_count()) works for "12", but on the
         * default "" it throws NumberFormatException, so guard for empty before parsing.
         */
        private String chapter_count;
        private String chapter_new_id;
        private String chapter_new_name;
        /**
         * This field and the two after it are given "" only by their initializers and are not
         * assigned in the constructor. From update_time down, fields get "" from both the
         * initializer and the constructor, so the result is the same either way.
         */
        private String in_shelf = "";
        private String author_name = "";
        private String read_num = "";
        private String update_time = "";
        private String word_price = "";
        private String file_type = "";
        private String pay_type = "";
        private String total_price = "";
        private String book_is_action = "";
        private String add_time = "";
        private String book_cover = "";
        /**
         * Another count stored as text. "3" parses to 3, while the unset value "" fails to parse,
         * so treat empty as absent rather than as zero.
         */
        private String free_chapter_count = "";
        private String classify = "";
        private String end_time = "";
        private String chan_id = "";
        private String tag_id = "";
        private String book_from_id = "";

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

        public final String getBook_from_id() {
            return this.book_from_id;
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

        /**
         * Returns the stored list object itself, not a copy. Adding or removing through the
         * returned list changes what this DTO holds.
         */
        public final List<ChapterDTO> getChapter() {
            return this.chapter;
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

        public final String getIn_shelf() {
            return this.in_shelf;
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

        public final void setBook_from_id(String book_from_id) {
            this.book_from_id = book_from_id;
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

        /**
         * Stores the caller's list reference as is. Later changes the caller makes to that list
         * show up through getChapter, and passing null puts the field back to its unset state.
         */
        public final void setChapter(List<ChapterDTO> chapter) {
            this.chapter = chapter;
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

        /**
         * Accepts any value, including null, with no check.
         */
        public final void setIn_shelf(String in_shelf) {
            this.in_shelf = in_shelf;
        }

        public final void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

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
         * One chapter entry inside the book detail's chapter list. Its constructor sets all six
         * fields to "", so a freshly built entry has no null fields until a setter stores one.
         */
        public static final class ChapterDTO {
            private String add_time;
            private String book_id;
            private String chapter_name;
            private String chapterid;
            /**
             * Kept as a String like the rest, so whatever text it holds is passed through
             * unchanged; the default is "".
             */
            private String is_free;
            private String word_num;

            public final String getAdd_time() {
                return this.add_time;
            }

            public final String getBook_id() {
                return this.book_id;
            }

            public final String getChapter_name() {
                return this.chapter_name;
            }

            public final String getChapterid() {
                return this.chapterid;
            }

            public final String getWord_num() {
                return this.word_num;
            }

            /**
             * This field's accessors are is_free() and set_free(...), not getIs_free/setIs_free.
             * Callers and any code that looks for get/set names must use these names.
             */
            public final String is_free() {
                return this.is_free;
            }

            public final void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public final void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public final void setChapter_name(String chapter_name) {
                this.chapter_name = chapter_name;
            }

            public final void setChapterid(String chapterid) {
                this.chapterid = chapterid;
            }

            public final void setWord_num(String word_num) {
                this.word_num = word_num;
            }

            /**
             * Writes is_free; it is the counterpart of is_free() above.
             */
            public final void set_free(String is_free) {
                this.is_free = is_free;
            }

            /**
             * Assigns "" to each field. Field declarations in this class have no initializers, so
             * this constructor is what keeps new entries free of null values.
             */
            public ChapterDTO() {
                String empty = "";
                this.chapterid = empty;
                this.book_id = empty;
                this.chapter_name = empty;
                this.is_free = empty;
                this.word_num = empty;
                this.add_time = empty;
            }
        }

        /**
         * Field initializers run before this body, so fields listed here that also have an
         * initializer end up "" either way. For fields with no initializer, such as book_id and
         * chapter_count, this body is the only thing that makes them non-null. The chapter list is
         * not assigned here.
         */
        public BookDetailDTO() {
            String empty = "";
            this.book_id = empty;
            this.book_name = empty;
            this.book_word_num = empty;
            this.category_name = empty;
            this.book_typeid = empty;
            this.category_category = empty;
            this.book_level = empty;
            this.update_time = empty;
            this.category_id = empty;
            this.word_price = empty;
            this.file_type = empty;
            this.pay_type = empty;
            this.chapter_new_id = empty;
            this.chapter_count = empty;
            this.total_price = empty;
            this.chapter_new_name = empty;
            this.book_is_action = empty;
            this.book_brief = empty;
            this.add_time = empty;
            this.book_cover = empty;
            this.free_chapter_count = empty;
            this.classify = empty;
            this.end_time = empty;
            this.chan_id = empty;
            this.tag_id = empty;
            this.book_from_id = empty;
        }
    }
}
