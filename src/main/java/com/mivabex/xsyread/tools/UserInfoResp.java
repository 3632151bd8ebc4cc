/*
 * Models a user-information response: UserInfoResp extends BaseResp and carries one UserInfo
 * payload in result. UserInfo is a mutable holder of profile, VIP, promotion, account and sign-in
 * fields, each with a getter and setter. No method checks or converts a value: every setter stores
 * what it is given and every getter returns the stored field, so any validation lies with the
 * caller.
 */
package com.mivabex.xsyread.tools;

/**
 * 用户信息
 */
public final class UserInfoResp extends BaseResp {

    /**
     * Stays null until setResult is called, because nothing here creates a default UserInfo, so
     * readers must check for null before using its fields.
     */
    private UserInfo result;

    public final UserInfo getResult() {
        return this.result;
    }

    public final void setResult(UserInfo result) {
        this.result = result;
    }


    /**
     * Fields mix boxed Integer, String, long and int types. The boxed ones can be set back to null
     * through their setters, while the primitive ones always read as a number, 0 when never set.
     */
    public static final class UserInfo {
        private Integer sex; //性别
        private Integer push_notify;
        private Integer age;
        /**
         * Kept as an Integer rather than a boolean, so is_vip() returns whatever number was
         * stored, null included.
         */
        private Integer is_vip; // 是否Vip
        /**
         * Kept as a String, while vip_effective_time is a long; nothing in this class converts
         * between the two.
         */
        private String vip_expire_time; //vip到期时间
        private String rmd_code; //推广码
        private String rmd_id; //推广人id
        private String user_number;
        private String user_id;
        private String channel_id;
        private String token;
        private String nickname; // 昵称
        private String birthday; // 生日
        private String slogan; // 个性签名
        private String avatar; // 用户头像
        /**
         * uid is a long held apart from the String user_id, and the class never relates the two.
         */
        private long uid;
        private long gmt_create;
        private String filepath;
        private long vip_effective_time;
        /**
         * sign and is_register are primitive ints, so unlike is_vip they cannot be null.
         */
        private int sign; //是否签到
        private int is_register;//是否已注册

        public final Integer getAge() {
            return this.age;
        }

        public final String getAvatar() {
            return this.avatar;
        }

        public final String getBirthday() {
            return this.birthday;
        }

        public final String getChannel_id() {
            return this.channel_id;
        }

        public final String getFilepath() {
            return this.filepath;
        }

        public final long getGmt_create() {
            return this.gmt_create;
        }

        public final String getNickname() {
            return this.nickname;
        }

        public final Integer getPush_notify() {
            return this.push_notify;
        }

        public final String getRmd_code() {
            return this.rmd_code;
        }

        public final String getRmd_id() {
            return this.rmd_id;
        }

        public final Integer getSex() {
            return this.sex;
        }

        public final int getSign() {
            return this.sign;
        }

        public final String getSlogan() {
            return this.slogan;
        }

        public final String getToken() {
            return this.token;
        }

        public final long getUid() {
            return this.uid;
        }

        public final String getUser_id() {
            return this.user_id;
        }

        public final String getUser_number() {
            return this.user_number;
        }

        public final long getVip_effective_time() {
            return this.vip_effective_time;
        }

        public final String getVip_expire_time() {
            return this.vip_expire_time;
        }

        /**
         * This getter uses the field name itself, with no get prefix; its setter is set_register.
         */
        public final int is_register() {
            return this.is_register;
        }

        public final Integer is_vip() {
            return this.is_vip;
        }

        public final void setAge(Integer age) {
            this.age = age;
        }

        public final void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public final void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public final void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public final void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public final void setGmt_create(long gmt_create) {
            this.gmt_create = gmt_create;
        }

        public final void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public final void setPush_notify(Integer push_notify) {
            this.push_notify = push_notify;
        }

        public final void setRmd_code(String rmd_code) {
            this.rmd_code = rmd_code;
        }

        public final void setRmd_id(String rmd_id) {
            this.rmd_id = rmd_id;
        }

        public final void setSex(Integer sex) {
            this.sex = sex;
        }

        public final void setSign(int sign) {
            this.sign = sign;
        }

        public final void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setUid(long uid) {
            this.uid = uid;
        }

        public final void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public final void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public final void setVip_effective_time(long vip_effective_time) {
            this.vip_effective_time = vip_effective_time;
        }

        public final void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }

        /**
         * The setter name drops the is_ prefix, but it writes is_register.
         */
        public final void set_register(int is_register) {
            this.is_register = is_register;
        }

        /**
         * Writes is_vip and accepts null, which is_vip() then returns.
         */
        public final void set_vip(Integer is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Sets the four Integer fields to 0 and seven String fields to empty strings, so those
         * getters return non-null values on a freshly built object. nickname, birthday, slogan,
         * avatar and filepath are left unset and start as null, and the long and int fields start
         * at 0.
         */
        public UserInfo() {
            this.sex = 0;
            this.push_notify = 0;
            this.age = 0;
            this.is_vip = 0;
            this.vip_expire_time = "";
            this.rmd_code = "";
            this.rmd_id = "";
            this.user_number = "";
            this.user_id = "";
            this.channel_id = "";
            this.token = "";
        }
    }
}
