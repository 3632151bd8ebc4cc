/*
 * Both static methods pass the url and the target view straight to GlideUtil.loadImage. The
 * instance field holds the only object the private constructor allows, and that object has no
 * state.
 */
package app.util;

import android.widget.ImageView;

import com.melnelix.qingqingyidu.utils.GlideUtil;

/**
 * Other name of GlideUtil.
 */
public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static void load(String url, ImageView imageView) {
        GlideUtil.loadImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        GlideUtil.loadImage(url, imageView);
    }
}
