/*
 * Envelope for order creation; PayHelper.productBuy decodes result.contents with Ok.decode and
 * parses the text into an OrderBean, which picks the payment route.
 */
package com.mivabex.xsyread.tools;

//创建订单返回
public final class BuyResp extends BaseResp {
    private BuyBean result;

    public final BuyBean getResult() {
        return this.result;
    }

    public final void setResult(BuyBean result) {
        this.result = result;
    }

    public static final class BuyBean {
        //加密的订单内容（OrderBean 的 JSON）
        private String contents;

        public final String getContents() {
            return this.contents;
        }

        public final void setContents(String contents) {
            this.contents = contents;
        }
    }
}
