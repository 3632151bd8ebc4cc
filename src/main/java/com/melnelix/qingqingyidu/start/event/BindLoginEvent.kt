package com.melnelix.qingqingyidu.start.event

//绑定手机号事件
class BindLoginEvent {

}
