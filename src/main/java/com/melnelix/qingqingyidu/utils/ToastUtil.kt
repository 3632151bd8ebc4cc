/*
 * Shows a short toast through the application context; call it on the main thread.
 */
package com.melnelix.qingqingyidu.utils

import android.widget.Toast
import com.melnelix.qingqingyidu.base.MyApp

/**
 * 吐司
 */
object ToastUtil {

    @JvmStatic
    fun showShort(msg: String) {
        Toast.makeText(MyApp.sMyApplication, msg, Toast.LENGTH_SHORT).show()
    }
}
