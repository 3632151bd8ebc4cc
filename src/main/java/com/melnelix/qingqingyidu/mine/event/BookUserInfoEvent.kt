package com.melnelix.qingqingyidu.mine.event

//用户相关
class BookUserInfoEvent(var book_balance: Int?) {
}
