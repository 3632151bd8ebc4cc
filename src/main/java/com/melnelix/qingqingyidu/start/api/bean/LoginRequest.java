/*
 * Login request body filled in by the caller: phone, sms, sms_code, login_type, WeChat ids, user
 * ids, uuid and VIP dates, all strings added to whatever BaseRequest holds. Unlike the response
 * beans, no field has a default, so anything not set stays null. The class only stores values;
 * deciding which fields a given login type needs is left to the caller.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

public final class LoginRequest extends BaseRequest {
    private String create_time;
    private String gmt_create;
    private String login_type;
    private String phone;
    private String sms;
    private String sms_code;
    private String user_id;
    private String user_number;
    private String uuid;
    private String vip_effective_time;
    private String vip_expire_time;
    private String wechat_openid;
    private String wechat_unionid;
    /**
     * is_vip is a String here, while LoginResponse keeps it as an int. Its accessors are named
     * is_vip and set_vip, without the get/set-plus-capital pattern.
     */
    private String is_vip;

    public final String getCreate_time() {
        return this.create_time;
    }

    public final String getGmt_create() {
        return this.gmt_create;
    }

    public final String getLogin_type() {
        return this.login_type;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getSms() {
        return this.sms;
    }

    public final String getSms_code() {
        return this.sms_code;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final String getUser_number() {
        return this.user_number;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final String getVip_effective_time() {
        return this.vip_effective_time;
    }

    public final String getVip_expire_time() {
        return this.vip_expire_time;
    }

    public final String getWechat_openid() {
        return this.wechat_openid;
    }

    public final String getWechat_unionid() {
        return this.wechat_unionid;
    }

    public final String is_vip() {
        return this.is_vip;
    }

    public final void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public final void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public final void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * sms and sms_code are independent fields; setting one does not fill the other.
     */
    public final void setSms(String sms) {
        this.sms = sms;
    }

    public final void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final void setVip_effective_time(String vip_effective_time) {
        this.vip_effective_time = vip_effective_time;
    }

    public final void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public final void setWechat_openid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }

    public final void setWechat_unionid(String wechat_unionid) {
        this.wechat_unionid = wechat_unionid;
    }

    public final void set_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
