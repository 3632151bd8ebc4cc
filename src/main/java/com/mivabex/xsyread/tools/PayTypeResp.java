/*
 * Extends BaseResp with a list of payment channels. Each channel has an app id, channel name,
 * recharge type and status, and the list is stored and returned as the same reference.
 */
package com.mivabex.xsyread.tools;

import java.util.List;

public final class PayTypeResp extends BaseResp {
    private List<PayTypeBean> result;

    public final List<PayTypeBean> getResult() {
        return this.result;
    }

    public final void setResult(List<PayTypeBean> list) {
        this.result = list;
    }

    public static final class PayTypeBean {
        private String app_id;

        /**
         * Boxed but set to 0, so getPay_channel_id returns 0 rather than null on a new object.
         */
        private final Integer pay_channel_id = 0;

        private String channel_name;

        private int recharge_type;
        private int status;


        public final String getApp_id() {
            return this.app_id;
        }

        public final String getChannel_name() {
            return this.channel_name;
        }

        public final Integer getPay_channel_id() {
            return this.pay_channel_id;
        }

        public final int getRecharge_type() {
            return this.recharge_type;
        }

        public final int getStatus() {
            return this.status;
        }
    }
}
