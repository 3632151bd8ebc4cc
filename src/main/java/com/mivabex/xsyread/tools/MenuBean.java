/*
 * Mutable holder for one menu entry with text, jump-target and ordering fields, read and written
 * through paired getters and setters with no other logic.
 */
package com.mivabex.xsyread.tools;

/**
 * The fields are declared after the accessors. String fields start as empty strings and int fields
 * at 0, so an unset entry reads as empty text with weight, jump type, id and status all 0.
 */
public final class MenuBean {

    public final String getApp_id() {
        return app_id;
    }

    /**
     * Accepts null, after which getApp_id returns null instead of the empty default; the other
     * String setters behave the same way.
     */
    public final void setApp_id(final String app_id) {
        this.app_id = app_id;
    }

    public final String getDescribe() {
        return describe;
    }

    public final void setDescribe(final String describe) {
        this.describe = describe;
    }

    public final String getIcon_url() {
        return icon_url;
    }

    public final void setIcon_url(final String icon_url) {
        this.icon_url = icon_url;
    }

    public final int getId() {
        return id;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final int getJump_type() {
        return jump_type;
    }

    public final void setJump_type(final int jump_type) {
        this.jump_type = jump_type;
    }

    public final String getJump_url() {
        return jump_url;
    }

    public final void setJump_url(final String jump_url) {
        this.jump_url = jump_url;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(final int weight) {
        this.weight = weight;
    }

    //标题
    private String title = "";

    //图标Url
    private String icon_url = "";

    //描述
    private String describe = "";

    //跳转app_id
    private String app_id = "";

    //跳转Url
    private String jump_url = "";

    //权重
    private int weight;

    //跳转类型
    private int jump_type;

    //id
    private int id;

    //状态
    private int status;
}
