// Stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener (GroMore ad SDK, vendor repository only; plain stand-in).
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
