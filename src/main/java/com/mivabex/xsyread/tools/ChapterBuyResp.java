/*
 * Response type extending BaseResp. Its result is a ChapterBuyBean of user and book balances for a
 * chapter purchase. The result reference is mutable, while the nested bean's values come only from
 * field initializers.
 */
package com.mivabex.xsyread.tools;

public final class ChapterBuyResp extends BaseResp {

    /**
     * Null until setResult is called.
     */
    public final ChapterBuyBean getResult() {
        return result;
    }

    public final void setResult(final ChapterBuyBean result) {
        this.result = result;
    }

    //章节购买返回值
    private ChapterBuyBean result;

    /**
     * Every field is final and initialized from user_id, so all of them start as the same Integer
     * 0, and the class has no setters. user_id must stay declared first because the later
     * initializers read it; moving it below them is an illegal forward reference.
     */
    public static final class ChapterBuyBean {

        //用户id
        private final Integer user_id = 0;

        //用户余额
        private final Integer user_balance = user_id ;

        //总余额
        private final Integer total_balance = user_id ;

        //今日余额
        private final Integer today_balance = user_id ;

        //修改时间
        private final Integer gmt_modified = user_id ;

        //书籍余额
        private final Integer book_balance = user_id ;

        //书籍总余额
        private final Integer total_book_balance = user_id ;

        //实际金额
        private final Integer real_amount = user_id ;

        //购买状态
        private final Integer buy_chapter_status = user_id ;

        public final Integer getBook_balance() {
            return book_balance;
        }

        public final Integer getBuy_chapter_status() {
            return buy_chapter_status;
        }

        public final Integer getGmt_modified() {
            return gmt_modified;
        }

        public final Integer getReal_amount() {
            return real_amount;
        }

        public final Integer getToday_balance() {
            return today_balance;
        }

        public final Integer getTotal_balance() {
            return total_balance;
        }

        public final Integer getTotal_book_balance() {
            return total_book_balance;
        }

        public final Integer getUser_balance() {
            return user_balance;
        }

        public final Integer getUser_id() {
            return user_id;
        }
    }
}
