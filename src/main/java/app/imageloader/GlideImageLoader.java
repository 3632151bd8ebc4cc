/*
 * Lets the picture library load GIFs, folder covers, grid thumbnails, plain images and long images
 * through Glide, using one shared ImageEngine instance. Each method starts from
 * Glide.with(context) and then either gives the ImageView to Glide or uses a custom target that
 * reworks the bitmap. The long-image path chooses between a plain ImageView and a
 * SubsamplingScaleImageView from the bitmap's proportions and reports loading state to an optional
 * callback.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.melnelix.qingqingyidu.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements ImageEngine {
    public static GlideImageLoader instance;

    /**
     * The lock is taken only when the unlocked check sees null, and the second check inside it
     * means concurrent first calls still construct just one instance.
     */
    public static GlideImageLoader getInstance(){
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Requests a GifDrawable so the view gets an animated drawable, not a still bitmap.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif();
        requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        // Glide scales the 180 by 180 override by sizeMultiplier, so the bitmap is decoded at
        // about 90 by 90 and then center-cropped; the placeholder shows until setResource runs.
        requestBuilder.override(180, 180).centerCrop().sizeMultiplier(0.5f).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                // The radius is in pixels, so only the corners are rounded, and by the same pixel
                // count on any screen density.
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String picUrl, @NonNull ImageView imageView) {
        Glide.with(context).load(picUrl).into(imageView);
    }

    /**
     * 加载长图
     */
    @Override
    public void loadImage(@NonNull final Context context, @NonNull String picUrl, @NonNull final ImageView longImageView, final SubsamplingScaleImageView mSubsamplingView, final OnImageCompleteCallback listen) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(picUrl);
        // The target is bound to longImageView, but setResource may show the result in
        // mSubsamplingView instead.
        requestBuilder.into(new ImageViewTarget<Bitmap>(longImageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // super runs first so the placeholder is set; listen is optional, so every
                // callback call is null-checked.
                super.onLoadStarted(placeholder);
                if (listen != null) {
                    listen.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure only hides the loading indicator; view visibility is left as it was
                // and the error drawable goes to longImageView.
                super.onLoadFailed(errorDrawable);
                if (listen != null) {
                    listen.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // The indicator is hidden before the null check, so even a null resource ends the
                // loading state.
                if (listen != null) {
                    listen.onHideLoading();
                }
                if (resource != null) {
                    // MediaUtils judges from width and height whether the bitmap counts as long;
                    // exactly one of the two views is then shown.
                    boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    mSubsamplingView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    longImageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    // 加载长图
                    if (isLongImg) {
                        mSubsamplingView.setQuickScaleEnabled(true);
                        mSubsamplingView.setZoomEnabled(true);
                        // 双击放大后需要的缩放时间
                        mSubsamplingView.setDoubleTapZoomDuration(100);
                        mSubsamplingView.setMinimumScaleType(2);
                        // 在放大的情况下,再双击时,执行的放大比例
                        mSubsamplingView.setDoubleTapZoomDpi(2);
                        // The bitmap is handed over with a fixed starting state, so every load
                        // opens the same way instead of keeping an earlier zoom or position.
                        mSubsamplingView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        longImageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    /**
     * 加载缩略图
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String picUrl, @NonNull ImageView imageView) {
        // Unlike the folder image, the full 200 by 200 override is kept, with no size multiplier
        // and no corner rounding.
        Glide.with(context).load(picUrl).override(200, 200).centerCrop().apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);
    }
}
