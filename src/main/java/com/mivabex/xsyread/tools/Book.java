/*
 * Mutable data holder for one book's details plus a nested BuyBookInfo of purchase data. Each
 * field is read and written only through its plain getter and setter, with no other logic.
 */
package com.mivabex.xsyread.tools;

//小说详情内容层
public final class Book {

    //小说id
    private int book_id;

    //小说名
    private String book_name = "";

    //小说章节数
    private int chapter_count;

    //支付类型
    private int pay_type;

    //价格
    private int total_price;

    //用户购买信息
    private BuyBookInfo user_book_chapter_list;

    public final int getBook_id() {
        return book_id;
    }

    /**
     * Returns the empty string when never set, but returns null if setBook_name was given null.
     */
    public final String getBook_name() {
        return book_name;
    }

    public final int getChapter_count() {
        return chapter_count;
    }

    public final int getPay_type() {
        return pay_type;
    }

    /**
     * Returns 0 when never set, which reads the same as a price of 0.
     */
    public final int getTotal_price() {
        return total_price;
    }

    /**
     * Null until setUser_book_chapter_list is called, so callers must check it before reading its
     * chapter sets.
     */
    public final BuyBookInfo getUser_book_chapter_list() {
        return user_book_chapter_list;
    }

    public final void setBook_id(final int book_id) {
        this.book_id = book_id;
    }

    public final void setBook_name(final String book_name) {
        this.book_name = book_name;
    }

    public final void setChapter_count(final int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public final void setPay_type(final int pay_type) {
        this.pay_type = pay_type;
    }

    public final void setTotal_price(final int total_price) {
        this.total_price = total_price;
    }

    public final void setUser_book_chapter_list(final BuyBookInfo user_book_chapter_list) {
        this.user_book_chapter_list = user_book_chapter_list;
    }
}
