package com.melnelix.qingqingyidu.mine.event

//VIP充值成功
class PaySuccessEvent(var orderid: String) {
}
