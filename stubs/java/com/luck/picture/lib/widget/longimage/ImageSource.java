// Stand-in for com.luck.picture.lib.widget.longimage.ImageSource (PictureSelector v2, JitPack only; small working replacement).
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

/**
 * A bitmap for SubsamplingScaleImageView.
 */
public final class ImageSource {
    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    /**
     * Same as bitmap() here; the library marks it cached.
     */
    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
