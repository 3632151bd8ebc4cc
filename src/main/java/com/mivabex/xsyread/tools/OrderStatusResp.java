/*
 * Envelope for an order-status query; PayHelper.getOrderStatus reads result.product_type and
 * result.order_status to decide whether a payment is reported as done.
 */
package com.mivabex.xsyread.tools;

//订单状态返回
public final class OrderStatusResp extends BaseResp {
    private OrderStatusBean result;

    public final OrderStatusBean getResult() {
        return this.result;
    }

    public final void setResult(OrderStatusBean result) {
        this.result = result;
    }

    /**
     * The field names keep the snake_case JSON keys because Gson matches fields by name; both
     * fields are boxed, so a missing key leaves null.
     */
    public static final class OrderStatusBean {
        //商品类型：3 书币，4 会员
        private Integer product_type;

        //订单状态：1 已支付
        private Integer order_status;

        public final Integer getProduct_type() {
            return this.product_type;
        }

        public final void setProduct_type(Integer product_type) {
            this.product_type = product_type;
        }

        public final Integer getOrder_status() {
            return this.order_status;
        }

        public final void setOrder_status(Integer order_status) {
            this.order_status = order_status;
        }
    }
}
