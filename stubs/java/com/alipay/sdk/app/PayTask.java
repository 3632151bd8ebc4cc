// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK; plain stand-in: every payment ends cancelled, unpaid, unless a test pays it).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    /** Alipay's result status for a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";
    /** Alipay's result status for a payment made. */
    public static final String RESULT_PAID = "9000";

    private static final AtomicReference<Runnable> NEXT_PAYMENT = new AtomicReference<>();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the next payment runs pay (the test marks its order paid) and answers success. */
    public static void payNext(Runnable pay) {
        NEXT_PAYMENT.set(pay);
    }

    /**
     * Answers at once: cancelled, nothing paid; success only for the payment after a test's payNext.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // getAndSet(null) makes a payNext hook serve one payment only. orderInfo is never read,
        // whereas Alipay's payV2 sends it and blocks until the answer comes.
        Runnable pay = NEXT_PAYMENT.getAndSet(null);
        if (pay != null) pay.run();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", pay == null ? RESULT_CANCELLED : RESULT_PAID);
        result.put("result", "");
        result.put("memo", pay == null ? "用户取消" : "支付成功");
        return result;
    }
}
