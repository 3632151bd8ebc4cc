// Stand-in for com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView (PictureSelector v2, JitPack only; small working replacement: no tiling, no gestures).
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a long image scaled to the view's width. The zoom settings are kept but no gesture uses
 * them.
 */
public class SubsamplingScaleImageView extends ImageView {
    private boolean quickScaleEnabled;
    private boolean zoomEnabled;
    private int doubleTapZoomDuration;
    private int minimumScaleType;
    private int doubleTapZoomDpi;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_START);
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMinMillis) {
        this.doubleTapZoomDuration = durationMinMillis;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        this.doubleTapZoomDpi = dpi;
    }

    /**
     * The state argument is ignored in this stub, unlike the library view, which restores that
     * scale, centre and orientation.
     */
    public void setImage(ImageSource imageSource, ImageViewState state) {
        setImageBitmap(imageSource.getBitmap());
    }
}
