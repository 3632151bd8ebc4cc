package com.melnelix.qingqingyidu.bookcase.event

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean

/**
 * @Description 编辑模式
 */
class EditBookEvent(var dataList: List<BookcaseBean>)
