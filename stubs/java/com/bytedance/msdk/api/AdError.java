// Stand-in for com.bytedance.msdk.api.AdError (GroMore ad SDK, vendor repository only; plain stand-in).
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;

    public int code;

    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
