package com.melnelix.qingqingyidu.bookcase.event

/**
 * @Description 提交删除书籍
 */
class DeleteBookEvent
