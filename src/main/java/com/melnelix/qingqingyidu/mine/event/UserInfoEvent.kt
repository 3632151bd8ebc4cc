package com.melnelix.qingqingyidu.mine.event

import com.mivabex.xsyread.tools.UserInfoBean

//用户相关
class UserInfoEvent(var userInfo: UserInfoBean?) {
}
