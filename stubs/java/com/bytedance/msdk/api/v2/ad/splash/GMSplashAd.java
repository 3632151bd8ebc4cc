// Stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAd (GroMore ad SDK, vendor repository only; plain stand-in: every load fails).
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

/**
 * A splash ad that never loads: loadAd reports a load failure on the main thread, so the caller
 * goes on to its next screen.
 */
public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GdtNetworkRequestInfo networkRequestInfo,
            final GMSplashAdLoadCallback callback) {
        // adSlot and networkRequestInfo are ignored, so the slot's timeout never leads to
        // onAdLoadTimeout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad: ad SDK not included"));
                }
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    /**
     * The body is empty here, while the SDK draws the splash into container, so the listener set
     * above is never called.
     */
    public void showAd(ViewGroup container) {
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public String getPreEcpm() {
        return "";
    }

    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
        listener = null;
    }
}
