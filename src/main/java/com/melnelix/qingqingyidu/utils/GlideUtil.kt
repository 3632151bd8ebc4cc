/*
 * Loads an image url into an ImageView with Glide, bound to the application context.
 */
package com.melnelix.qingqingyidu.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.base.MyApp

/**
 * 图片加载
 */
object GlideUtil {

    /** The layout's own image (such as the default avatar) shows while loading and when the url is empty or fails. */
    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView) {
        // The drawable is stored only on the first call, so later calls on a reused view still get
        // the original drawable rather than the last loaded image; a view with no drawable gets a
        // transparent one.
        if (imageView.getTag(R.id.layout_image) == null) imageView.setTag(R.id.layout_image, imageView.drawable ?: ColorDrawable(0))
        val layoutImage = imageView.getTag(R.id.layout_image) as Drawable
        Glide.with(MyApp.sMyApplication).load(url).placeholder(layoutImage).error(layoutImage).into(imageView)
    }
}
