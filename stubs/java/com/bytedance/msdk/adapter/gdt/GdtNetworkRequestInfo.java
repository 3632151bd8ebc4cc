// Stand-in for com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo (GroMore ad SDK, vendor repository only; plain stand-in).
package com.bytedance.msdk.adapter.gdt;

/**
 * The backup ad network's app id and ad unit id, sent with a load.
 */
public class GdtNetworkRequestInfo {
    private final String appId;
    private final String adUnitId;

    public GdtNetworkRequestInfo(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
