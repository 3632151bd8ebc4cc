/*
 * Groups everything returned at startup into one object: reading time, hot words, menus, user and
 * login data, settings, upgrade, sign-in state, module switches, tips and free time. Every field
 * apart from new_user_cashout starts as null. Each setter stores the given reference directly, so
 * callers must check for null before use.
 */
package com.mivabex.xsyread.tools;

import java.util.List;

//系统初始化请求返回参数
public final class SysInitBean {
    //用户阅读时长
    private WeekReadtimelenResp.WeekReadtimelen readtime_info;
    //新人提现
    private Integer new_user_cashout = 1;
    /**
     * Reuses WordsResp.WordBean, so hot entries share their type with the word list response.
     */
    private List<WordsResp.WordBean> hot_info;
    //菜单列表
    private List<MenuBean> menu_list;
    //用户信息
    private UserInfoResp.UserInfo user_info;
    //系统配置
    private SysConfBean sys_conf;
    //升级信息
    private UpgradeBean upgrade_info;
    //签到信息
    private SignResp.SignBean sign_info;
    //模块开关
    private List<OpenStatusBean> open_status;
    //登录信息
    private LoginBean login_info;
    //tips
    private TipsBean tips;
    //免费时长
    private FreeTimeBean free_time;



    /**
     * Returns null until setFree_time is called.
     */
    public final FreeTimeBean getFree_time() {
        return this.free_time;
    }

    public final List<WordsResp.WordBean> getHot_info() {
        return this.hot_info;
    }

    public final LoginBean getLogin_info() {
        return this.login_info;
    }

    public final List<MenuBean> getMenu_list() {
        return this.menu_list;
    }

    /**
     * Starts at 1 rather than null, so this is non-null unless setNew_user_cashout(null) is
     * called.
     */
    public final Integer getNew_user_cashout() {
        return this.new_user_cashout;
    }

    /**
     * Each entry is an OpenStatusBean pairing a module id with its open flag.
     */
    public final List<OpenStatusBean> getOpen_status() {
        return this.open_status;
    }

    public final WeekReadtimelenResp.WeekReadtimelen getReadtime_info() {
        return this.readtime_info;
    }

    public final SignResp.SignBean getSign_info() {
        return this.sign_info;
    }

    /**
     * When set, this SysConfBean already has non-null defaults from its own constructor.
     */
    public final SysConfBean getSys_conf() {
        return this.sys_conf;
    }

    public final TipsBean getTips() {
        return this.tips;
    }

    public final UpgradeBean getUpgrade_info() {
        return this.upgrade_info;
    }

    public final UserInfoResp.UserInfo getUser_info() {
        return this.user_info;
    }

    public final void setFree_time(FreeTimeBean freeTimeBean) {
        this.free_time = freeTimeBean;
    }

    public final void setHot_info(List<WordsResp.WordBean> list) {
        this.hot_info = list;
    }

    public final void setLogin_info(LoginBean loginBean) {
        this.login_info = loginBean;
    }

    public final void setMenu_list(List<MenuBean> list) {
        this.menu_list = list;
    }

    public final void setNew_user_cashout(Integer num) {
        this.new_user_cashout = num;
    }

    public final void setOpen_status(List<OpenStatusBean> list) {
        this.open_status = list;
    }

    public final void setReadtime_info(WeekReadtimelenResp.WeekReadtimelen weekReadtimelen) {
        this.readtime_info = weekReadtimelen;
    }

    public final void setSign_info(SignResp.SignBean signBean) {
        this.sign_info = signBean;
    }

    public final void setSys_conf(SysConfBean sysConfBean) {
        this.sys_conf = sysConfBean;
    }

    public final void setTips(TipsBean tipsBean) {
        this.tips = tipsBean;
    }

    public final void setUpgrade_info(UpgradeBean upgradeBean) {
        this.upgrade_info = upgradeBean;
    }

    public final void setUser_info(UserInfoResp.UserInfo userInfo) {
        this.user_info = userInfo;
    }
}
