package com.melnelix.qingqingyidu.bookcase.event

/**
 * @Description 阅读编辑章节切换事件
 */
class ChapterSwitchEvent(var free: Boolean, var chapterId: String, var title: String)
