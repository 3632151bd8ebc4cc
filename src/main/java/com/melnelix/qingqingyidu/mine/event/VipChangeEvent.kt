package com.melnelix.qingqingyidu.mine.event

//VIP状态改变
class VipChangeEvent(var isChange: Boolean) {
}
