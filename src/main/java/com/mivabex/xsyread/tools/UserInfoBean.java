/*
 * Extends BaseResp with one UserinfoR holding coin, VIP and book balance values. UserinfoR's
 * Integer fields are final and chained to 0, and vip_expire_time starts empty, so no getter
 * returns null on a new object.
 */
package com.mivabex.xsyread.tools;

public final class UserInfoBean extends BaseResp {
    private UserinfoR result;

    public final UserinfoR getResult() {
        return this.result;
    }

    public final void setResult(UserinfoR userinfoR) {
        this.result = userinfoR;
    }

    public static final class UserinfoR {
        /**
         * Each following Integer is initialized from the one declared just before it, so is_vip,
         * vip_effective_time, book_balance and total_book_balance all start as 0.
         */
        private final Integer k_coin = 0;
        private final Integer is_vip = k_coin;


        private String vip_expire_time = "";

        private final Integer vip_effective_time = is_vip;

        private final Integer book_balance = vip_effective_time;

        private final Integer total_book_balance = book_balance;


        public final Integer getBook_balance() {
            return this.book_balance;
        }

        public final Integer getK_coin() {
            return this.k_coin;
        }

        public final Integer getTotal_book_balance() {
            return this.total_book_balance;
        }

        public final Integer getVip_effective_time() {
            return this.vip_effective_time;
        }

        public final String getVip_expire_time() {
            return this.vip_expire_time;
        }

        public final Integer is_vip() {
            return this.is_vip;
        }
    }
}
