/*
 * Carries a UserInfoBean from the reader SDK, which VipPresenter.loadUserInfo posts on the default
 * EventBus.
 */
package app.event;

import com.mivabex.xsyread.tools.UserInfoBean;

public final class UserInfoEvent {
    public UserInfoBean userInfo;

    public UserInfoEvent(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    public final UserInfoBean getUserInfo() {
        return this.userInfo;
    }
}
