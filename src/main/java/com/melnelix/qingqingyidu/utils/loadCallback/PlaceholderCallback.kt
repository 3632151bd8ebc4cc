/*
 * Gives LoadSir the placeholder layout to show while its page state is this callback.
 */
package com.melnelix.qingqingyidu.utils.loadCallback

import com.kingja.loadsir.callback.Callback
import com.melnelix.qingqingyidu.R

/**
 * LoadSir 占位页
 */
class PlaceholderCallback : Callback() {

    override fun onCreateView(): Int = R.layout.layout_placeholder
}
