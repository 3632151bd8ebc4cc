// Stand-in for com.alipay.sdk.app.OpenAuthTask (Alipay SDK; plain stand-in: every authorisation ends cancelled, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int SYS_ERR = 4000;
    public static final int NOT_INSTALLED = 4001;
    /** Result code for an authorisation the user cancelled. */
    public static final int CANCELLED = 6001;

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls back at once with the cancelled code; no deduction contract is signed.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback,
            boolean isShowLoading) {
        // scheme, bizType, params and isShowLoading are ignored here, while Alipay's task passes
        // them to its authorisation flow.
        if (callback != null) {
            callback.onResult(CANCELLED, "用户取消", new Bundle());
        }
    }

    public enum BizType {
        Invoice,
        AccountAuth,
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }
}
