package com.melnelix.qingqingyidu.mine.event

import com.mivabex.xsyread.tools.ProductResp

//书币
class BookPayPackageEvent(var result: List<ProductResp.ProductBean>?) {
}
