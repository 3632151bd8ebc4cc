/*
 * Static access point for two user settings: the token is delegated to Ok, while the category sex
 * is an int kept under CATE_SEX in the AppPrefs file.
 */
package com.mivabex.xsyread.tools;

public class PrefManager {
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String CATE_SEX = "CATE_SEX";


    /**
     * The token is held by Ok, not in the preference file.
     */
    public static String getUserToken() {
        return Ok.INSTANCE.getToken();
    }

    public static void setUserToken(String token) {
        Ok.INSTANCE.setToken(token);
    }

    public static int getCateSex() {
        // Returns -1 when no sex has been saved yet, so callers can tell "unset" apart from any
        // stored value.
        return AppPrefs.prefs.getInt(CATE_SEX, -1);
    }

    public static void setCateSex(int sex) {
        AppPrefs.prefs.putInt(CATE_SEX, sex);
    }

}
