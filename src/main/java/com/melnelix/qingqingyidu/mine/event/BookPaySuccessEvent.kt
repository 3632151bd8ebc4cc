package com.melnelix.qingqingyidu.mine.event

//书币充值成功
class BookPaySuccessEvent(var orderid: String) {
}
