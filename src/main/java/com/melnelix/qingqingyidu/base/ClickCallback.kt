/*
 * Single-method callback that receives the clicked View.
 */
package com.melnelix.qingqingyidu.base

import android.view.View

/**
 * 点击事件回调
 */
interface ClickCallback {
    fun onClick(v: View)
}
