/*
 * Plain holder for code and msg read from a response. msg defaults to an empty string and code to
 * 0, the success value, so an object whose code was never set reads as successful.
 */
package com.melnelix.qingqingyidu.base;

/**
 * 返回基类：{code, msg}；code 为 0 表示成功
 */
public class BaseResponse {

    private int code;

    private String msg = "";

    //请求名称（本地标记，不参与解析）
    private transient String responseName = "";

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResponseName() {
        return this.responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }
}
