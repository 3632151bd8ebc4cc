package com.melnelix.qingqingyidu.mine.event

import com.mivabex.xsyread.tools.ProductResp

//vip购买套餐
class VipPackageEvent(var result: List<ProductResp.ProductBean>?) {
}
