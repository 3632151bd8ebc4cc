/*
 * Holds the success return code, 10000, and a check of response codes against it.
 */
package com.mivabex.xsyread.tools;

public final class FunUtils {

    public static final FunUtils INSTANCE = new FunUtils();

    private static final int SUCCESS_CODE = 10000;

    private FunUtils() {
    }

    public final int getSUCCESS_CODE() {
        return SUCCESS_CODE;
    }
    //通过返回码判断是否成功
    public static boolean isSuccess(final Integer returnCode) {
        // The null check comes first because unboxing null throws; 10000 gives true and null gives
        // false.
        return returnCode != null && returnCode == SUCCESS_CODE;
    }
}
