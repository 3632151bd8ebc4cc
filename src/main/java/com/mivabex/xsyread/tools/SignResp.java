/*
 * Extends BaseResp with one SignBean, which holds a coin count and an int sign flag, each with a
 * plain getter and setter.
 */
package com.mivabex.xsyread.tools;

public final class SignResp extends BaseResp {
    private SignBean result;

    public final SignBean getResult() {
        return this.result;
    }

    public final void setResult(SignBean signBean) {
        this.result = signBean;
    }

    public static final class SignBean {
        private int coin;

        private int is_sign;


        public final int getCoin() {
            return this.coin;
        }


        public final int is_sign() {
            return this.is_sign;
        }

        public final void setCoin(int i) {
            this.coin = i;
        }

        public final void set_sign(int i) {
            this.is_sign = i;
        }
    }
}
