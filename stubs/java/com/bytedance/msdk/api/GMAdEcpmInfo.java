// Stand-in for com.bytedance.msdk.api.GMAdEcpmInfo (GroMore ad SDK, vendor repository only; plain stand-in).
package com.bytedance.msdk.api;

/**
 * Bidding info of one ad network; the stand-in loads no ad, so none is ever reported.
 */
public class GMAdEcpmInfo {
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getPreEcpm() {
        return "";
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }
}
