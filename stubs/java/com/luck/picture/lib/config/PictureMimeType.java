// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector v2, JitPack only; small working replacement).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Choose mode: images only. */
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
