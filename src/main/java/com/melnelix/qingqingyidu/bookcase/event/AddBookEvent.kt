package com.melnelix.qingqingyidu.bookcase.event

/**
 * @Description 提交加入书架
 */
class AddBookEvent
