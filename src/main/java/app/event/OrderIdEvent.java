/*
 * Carries an order id string, which VipPresenter posts after a successful SDK payment.
 */
package app.event;

public final class OrderIdEvent {
    public String orderId;

    public OrderIdEvent(String orderid) {
        this.orderId = orderid;
    }

    public final String getOrderId() {
        return this.orderId;
    }
}
