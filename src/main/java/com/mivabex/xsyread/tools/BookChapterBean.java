/*
 * Mutable holder for one chapter's text, name, price and payment fields. It is filled through
 * setters and read through getters, with no other logic.
 */
package com.mivabex.xsyread.tools;

public final class BookChapterBean {

    //章节内容
    private String content = "";

    //价格
    private int price = -1;

    //章节名
    private String name = "";

    //剩余金额
    private int user_book_balance;
    /**
     * Has no label comment; like the other int fields it starts at 0 and is reached through
     * getOrig_price and setOrig_price.
     */
    private int orig_price;

    //支付类型
    private int pay_type = -1;

    //支付状态
    private int pay_status;


    /**
     * content and name start as empty strings, so they read as non-null unless a setter stores
     * null.
     */
    public final String getContent() {
        return content;
    }

    public final String getName() {
        return name;
    }

    public final int getOrig_price() {
        return orig_price;
    }

    public final int getPay_status() {
        return pay_status;
    }

    /**
     * Like price, starts at -1, so an unset pay type is kept apart from type 0.
     */
    public final int getPay_type() {
        return pay_type;
    }

    /**
     * Returns -1 until setPrice runs, which keeps an unset price apart from a price of 0.
     */
    public final int getPrice() {
        return price;
    }

    public final int getUser_book_balance() {
        return user_book_balance;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setOrig_price(final int orig_price) {
        this.orig_price = orig_price;
    }

    public final void setPay_status(final int pay_status) {
        this.pay_status = pay_status;
    }

    public final void setPay_type(final int pay_type) {
        this.pay_type = pay_type;
    }

    public final void setPrice(final int price) {
        this.price = price;
    }

    public final void setUser_book_balance(final int user_book_balance) {
        this.user_book_balance = user_book_balance;
    }
}
