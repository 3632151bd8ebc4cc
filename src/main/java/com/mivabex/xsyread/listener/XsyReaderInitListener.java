/*
 * Callback that receives a UserInfoResp.UserInfo through its single method complet.
 */
package com.mivabex.xsyread.listener;

import com.mivabex.xsyread.tools.UserInfoResp;

public interface XsyReaderInitListener {

    void complet(UserInfoResp.UserInfo userBean);

}
