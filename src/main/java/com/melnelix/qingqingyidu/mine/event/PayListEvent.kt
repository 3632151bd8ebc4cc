package com.melnelix.qingqingyidu.mine.event

import com.mivabex.xsyread.tools.PayTypeResp

//支付
class PayListEvent(var payTypeResp: PayTypeResp?) {
}
