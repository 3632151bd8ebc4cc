/*
 * Common envelope that the response beans extend; Gson fills its fields by name.
 */
package com.mivabex.xsyread.tools;

/**
 * 接口返回公共部分：code 为 10000 时成功（见 FunUtils.isSuccess），message 为服务端说明
 */
public class BaseResp {
    /**
     * The code is boxed, so it stays null when the response has no code.
     */
    private Integer code;

    private String message;

    public final Integer getCode() {
        return this.code;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
