/*
 * Mutable login result holding a user id, a token, device and register flags, and login and
 * platform types. Each is read and written through accessors with no logic.
 */
package com.mivabex.xsyread.tools;

public final class LoginBean {

    //用户id
    private long uid;

    //是否设备登录
    private Integer is_device = -1;

    //是否注册登录
    private Integer is_register = -1;

    //登录方式
    private Integer login_type = 0;

    //平台类型
    private Integer platform_type = 0;

    //token
    private String token;

    public final Integer getLogin_type() {
        return login_type;
    }

    public final Integer getPlatform_type() {
        return platform_type;
    }

    /**
     * token has no initializer, so this returns null until setToken is called; uid likewise reads
     * 0 when never set.
     */
    public final String getToken() {
        return token;
    }

    public final long getUid() {
        return uid;
    }

    /**
     * Reads is_device, which is -1 until set_device runs, keeping an unset flag apart from 0. Its
     * setter is set_device, not setIs_device.
     */
    public final Integer is_device() {
        return is_device;
    }

    public final Integer is_register() {
        return is_register;
    }

    public final void setLogin_type(final Integer login_type) {
        this.login_type = login_type;
    }

    public final void setPlatform_type(final Integer platform_type) {
        this.platform_type = platform_type;
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    public final void setUid(final long uid) {
        this.uid = uid;
    }

    public final void set_device(final Integer is_device) {
        this.is_device = is_device;
    }

    public final void set_register(final Integer is_register) {
        this.is_register = is_register;
    }
}
