/*
 * Reads the host's PackageInfo through the Application that XsyReader holds and shares one Gson
 * instance for parsing; the helpers keep no other state.
 */
package com.mivabex.xsyread.tools;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivabex.xsyread.XsyReader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the SDK: the host app's version, the request signature and JSON parsing.
 */
public final class XsyUtils {
    /**
     * One Gson serves all calls, which is possible because Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private XsyUtils() {
    }

    private static PackageInfo packageInfo() {
        Application application = XsyReader.INSTANCE.getApplication();
        // Until XsyReader has an application, both version helpers fall back to their defaults.
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    //宿主应用版本号，取不到时为 0
    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    //宿主应用版本名，取不到时为 ""
    public static String versionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Request signature: lower-case hex MD5 of data followed by key.
     */
    public static String sign(String data, String key) {
        try {
            // Every Java platform must provide MD5, so the catch is not expected to run.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Data and key are joined with no separator, so sign("ab", "c") equals sign("a",
            // "bc"); a null argument is joined as the text "null".
            byte[] bytes = digest.digest((data + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff makes each byte unsigned and %02x pads it to two digits, so the 16 digest
                // bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses json into a bean; null when json is null or not valid JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // JsonParseException also covers JsonSyntaxException, so malformed text and type
            // mismatches both give null and are logged only in debug mode.
            LogUtils.log(e);
            return null;
        }
    }
}
