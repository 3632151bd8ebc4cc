// Stand-in for com.luck.picture.lib.widget.longimage.ImageViewState (PictureSelector v2, JitPack only; small working replacement).
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

/**
 * Scale, centre and orientation to restore an image at.
 */
public class ImageViewState {
    private final float scale;
    private final float centerX;
    private final float centerY;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }
}
