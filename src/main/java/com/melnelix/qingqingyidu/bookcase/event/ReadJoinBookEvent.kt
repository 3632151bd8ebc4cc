package com.melnelix.qingqingyidu.bookcase.event

/**
 * @Description 提交阅读加入书架
 */
class ReadJoinBookEvent
