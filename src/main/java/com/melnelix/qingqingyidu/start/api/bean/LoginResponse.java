/*
 * Models a login reply whose data is an account record: a token and token_expire, user ids, nick
 * name, gender, cover, WeChat ids, phone, login_ip, book balances, a VIP flag and VIP dates.
 * String fields start as "" and int fields as 0, so an untouched DataDTO reports empty text and
 * zero counts rather than null. data itself starts as null. Getters and setters come in adjacent
 * pairs and only read or assign.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

public final class LoginResponse extends BaseResponse {
    private DataDTO data;
    public final DataDTO getData() {
        return this.data;
    }

    public final void setData(DataDTO data) {
        this.data = data;
    }

    public static final class DataDTO {
        /**
         * Text fields default to "" while numeric fields are ints defaulting to 0. id is a String
         * and user_id is an int; they are separate fields, and neither is derived from the other.
         */
        private String token = "";
        private String id = "";
        private String nick_name = "";
        private int gender;
        private String wechat_unionid = "";
        private String wechat_openid = "";
        private String cover = "";
        private String phone = "";
        private String login_ip = "";
        private String user_number = "";
        private String uuid = "";
        /**
         * total_book_balance and book_balance are stored independently; nothing here keeps one
         * within the other.
         */
        private int total_book_balance;
        private int book_balance;
        /**
         * is_vip is an int here but a String in LoginRequest, so copying it across needs an
         * explicit conversion; for example, String.valueOf(1) gives "1".
         */
        private int is_vip;
        private String gmt_create = "";
        private String create_time = "";
        /**
         * token_expire is a plain int with no unit fixed in this class. A value of 0 means it was
         * never set or was set to zero.
         */
        private int token_expire;
        private int user_id;
        private String vip_effective_time = "";
        private String vip_expire_time = "";

        public final String getToken() {
            return this.token;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final int getToken_expire() {
            return this.token_expire;
        }

        public final void setToken_expire(int token_expire) {
            this.token_expire = token_expire;
        }

        public final int getUser_id() {
            return this.user_id;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final String getNick_name() {
            return this.nick_name;
        }

        public final void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public final int getGender() {
            return this.gender;
        }

        public final void setGender(int gender) {
            this.gender = gender;
        }

        public final String getWechat_unionid() {
            return this.wechat_unionid;
        }

        public final void setWechat_unionid(String wechat_unionid) {
            this.wechat_unionid = wechat_unionid;
        }

        public final String getWechat_openid() {
            return this.wechat_openid;
        }

        public final void setWechat_openid(String wechat_openid) {
            this.wechat_openid = wechat_openid;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getPhone() {
            return this.phone;
        }

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final String getLogin_ip() {
            return this.login_ip;
        }

        public final void setLogin_ip(String login_ip) {
            this.login_ip = login_ip;
        }

        public final String getUser_number() {
            return this.user_number;
        }

        public final void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public final String getUuid() {
            return this.uuid;
        }

        public final void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public final int getTotal_book_balance() {
            return this.total_book_balance;
        }

        public final void setTotal_book_balance(int total_book_balance) {
            this.total_book_balance = total_book_balance;
        }

        public final int getBook_balance() {
            return this.book_balance;
        }

        public final void setBook_balance(int book_balance) {
            this.book_balance = book_balance;
        }

        /**
         * Named is_vip and set_vip rather than following the get/set pattern, like the matching
         * accessors in LoginRequest.
         */
        public final int is_vip() {
            return this.is_vip;
        }

        public final void set_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public final String getGmt_create() {
            return this.gmt_create;
        }

        public final void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public final String getVip_effective_time() {
            return this.vip_effective_time;
        }

        public final void setVip_effective_time(String vip_effective_time) {
            this.vip_effective_time = vip_effective_time;
        }

        public final String getVip_expire_time() {
            return this.vip_expire_time;
        }

        public final void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }
    }
}
