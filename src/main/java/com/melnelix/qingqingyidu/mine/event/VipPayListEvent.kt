package com.melnelix.qingqingyidu.mine.event

import com.mivabex.xsyread.tools.PayTypeResp

//支付
class VipPayListEvent(var payTypeResp: PayTypeResp?) {
}
