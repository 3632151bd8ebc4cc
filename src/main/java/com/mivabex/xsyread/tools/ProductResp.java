/*
 * Extends BaseResp with a list of ProductBean entries, stored and returned as the same reference.
 * Each entry has amounts, a float original and sale price, descriptive strings and a few int
 * flags. The three final Integer ids are fixed at 0 by the constructor. The selection flag is the
 * only field a caller can change.
 */
package com.mivabex.xsyread.tools;

import java.util.List;

public final class ProductResp extends BaseResp {
    private List<ProductBean> result;

    public final List<ProductBean> getResult() {
        return this.result;
    }

    public final void setResult(List<ProductBean> list) {
        this.result = list;
    }

    public static final class ProductBean {
        private int amount;

        /**
         * Final with no initializer, so the constructor must assign it; it is set there together
         * with product_id and recharge_type.
         */
        private final Integer id;

        private int is_renew;

        private int is_select;

        private int gift_amount;

        private float orig_price;
        private float price;
        private String app_id;
        private String product_desc;
        private final Integer product_id;
        private String product_name = "";

        private final Integer recharge_type;

        private String show_type = "";

        /**
         * One shared boxed 0 is assigned to all three final Integer fields, so getId,
         * getProduct_id and getRecharge_type return 0 rather than null on a new object.
         */
        public ProductBean() {
            Integer integer = 0;
            this.id = integer;
            this.product_id = integer;
            this.recharge_type = integer;
        }

        /**
         * Declared after the constructor, but field initializers still run before the constructor
         * body, so it is already an empty string when the constructor finishes.
         */
        private String coupons_price = "";


        public final int getAmount() {
            return this.amount;
        }

        public final String getApp_id() {
            return this.app_id;
        }

        public final String getCoupons_price() {
            return this.coupons_price;
        }

        public final int getGift_amount() {
            return this.gift_amount;
        }


        public final Integer getId() {
            return this.id;
        }


        /**
         * Both prices are floats, e.g. 6.0f, while amount and gift_amount are ints.
         */
        public final float getOrig_price() {
            return this.orig_price;
        }

        public final float getPrice() {
            return this.price;
        }

        public final String getProduct_desc() {
            return this.product_desc;
        }


        public final Integer getProduct_id() {
            return this.product_id;
        }

        public final String getProduct_name() {
            return this.product_name;
        }

        public final Integer getRecharge_type() {
            return this.recharge_type;
        }

        public final String getShow_type() {
            return this.show_type;
        }

        public final int is_renew() {
            return this.is_renew;
        }

        public final int is_select() {
            return this.is_select;
        }

        /**
         * The only setter on this bean; it lets the UI mark which product is chosen, with the int
         * flag read back through is_select().
         */
        public final void set_select(int i) {
            this.is_select = i;
        }
    }
}
