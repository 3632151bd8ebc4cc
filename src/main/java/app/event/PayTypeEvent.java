/*
 * Carries a PayTypeResp from the reader SDK, which VipPresenter posts on the default EventBus once
 * pay types load.
 */
package app.event;

import com.mivabex.xsyread.tools.PayTypeResp;

public final class PayTypeEvent {
    public PayTypeResp payType;

    public PayTypeEvent(PayTypeResp payTypeResp) {
        this.payType = payTypeResp;
    }

    public final PayTypeResp getPayType() {
        return this.payType;
    }
}
