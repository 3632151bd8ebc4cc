package com.melnelix.qingqingyidu.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melnelix.qingqingyidu.base.MyApp

/**
 * 图片加载
 */
object GlideUtil {

    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView) {
        Glide.with(MyApp.sMyApplication).load(url).into(imageView)
    }
}
