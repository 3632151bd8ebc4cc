package com.melnelix.qingqingyidu.start.event

//登录事件
class LoginEvent {

}
