/*
 * Switches a LoadSir page to its success state after the given number of milliseconds, always on
 * the main thread.
 */
package com.melnelix.qingqingyidu.utils

import android.os.Handler
import android.os.Looper
import com.kingja.loadsir.core.LoadService

/**
 * 延时切换 LoadSir 页面状态
 */
object PostUtil {

    @JvmStatic
    fun postSuccessDelayed(loadService: LoadService<*>, delayed: Int) {
        Handler(Looper.getMainLooper()).postDelayed({ loadService.showSuccess() }, delayed.toLong())
    }
}
