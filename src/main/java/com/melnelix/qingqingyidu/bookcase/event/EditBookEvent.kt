package com.melnelix.qingqingyidu.bookcase.event

import com.melnelix.qingqingyidu.bookcase.api.bean.BookcaseResponse

/**
 * @Description 编辑模式
 */
class EditBookEvent(var dataList: List<BookcaseResponse.BookcaseDTO>)
