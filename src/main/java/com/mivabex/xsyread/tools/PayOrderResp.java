/*
 * Extends BaseResp with a list of PayOrderBean records, one per recharge order. The setter stores
 * the given list reference as is and the getter hands back that same instance, so callers share
 * it.
 */
package com.mivabex.xsyread.tools;

import java.util.List;

public final class PayOrderResp extends BaseResp {
    private List<PayOrderBean> result;

    public final List<PayOrderBean> getResult() {
        return this.result;
    }

    public final void setResult(List<PayOrderBean> list) {
        this.result = list;
    }

    public static final class PayOrderBean {
        private String product_name;

        /**
         * Each Integer from here on is initialized from the one declared just before it, so all
         * eight start as 0; the chain depends on id being declared first.
         */
        private final Integer id = 0;

        private final Integer orig_price = id;

        private final Integer user_id = orig_price;

        private final Integer product_type = user_id;

        private final Integer recharge_type = product_type;

        private final Integer price = recharge_type;

        private final Integer amount = price;

        private final Integer gift_amount = amount;

        /**
         * Like product_name, has no initializer or setter and reads as null on a new object.
         */
        private String create_time;


        public final Integer getAmount() {
            return this.amount;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final Integer getGift_amount() {
            return this.gift_amount;
        }

        public final Integer getId() {
            return this.id;
        }

        public final Integer getOrig_price() {
            return this.orig_price;
        }

        public final Integer getPrice() {
            return this.price;
        }

        public final String getProduct_name() {
            return this.product_name;
        }

        public final Integer getProduct_type() {
            return this.product_type;
        }

        public final Integer getRecharge_type() {
            return this.recharge_type;
        }

        public final Integer getUser_id() {
            return this.user_id;
        }
    }
}
