package com.melnelix.qingqingyidu.bookcase.event

/**
 * @Description 阅读中章节切换事件
 */
class ReadRecordEvent(var bookId: String, var chapterId: String, var title: String)
