/*
 * Configures a window so its content draws under a transparent status bar; call it once per
 * activity window.
 */
package com.melnelix.qingqingyidu.utils

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * 沉浸式状态栏：透明状态栏，深色图标，内容延伸到状态栏下
 */
object NotificationStatusBar {

    @JvmStatic
    fun setStatusBar(window: Window) {
        // The translucent flag must be off and the bar-background flag on, or the window ignores
        // statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = Color.TRANSPARENT
    }
}
