/*
 * Shares one loading-popup reference between the code that shows the popup and the code that
 * dismisses it.
 */
package com.melnelix.qingqingyidu.utils.widget

import android.widget.PopupWindow

/**
 * 加载中弹窗；网络回调结束时由 BaseViewModel 关闭
 */
object LoadProgressPopupWindow {

    @JvmStatic
    var popupWindow: PopupWindow? = null
}
