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

import c.d.a.b_2;
import c.d.a.h_2;
import c.d.a.m.q.h.c_2;
import c.d.a.q.f_2;
import c.h.a.a.v0.a_2;
import c.h.a.a.z0.e_2;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements a_2 {
    public static GlideImageLoader instance;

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
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        h_2<c_2> requestBuilder = b_2.s(context).l();
        requestBuilder.u0(url);
        requestBuilder.r0(imageView);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void b(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        h_2<Bitmap> requestBuilder = b_2.s(context).j();
        requestBuilder.u0(url);
        requestBuilder.R(180, 180).d().Z(0.5f).a(new f_2().S(2131165439)).o0(new c.d.a.q.j.b_2(imageView) {
            @Override
            public void o(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载图片
     */
    @Override
    public void c(@NonNull Context context, @NonNull String picUrl, @NonNull ImageView imageView) {
        b_2.s(context).q(picUrl).r0(imageView);
    }

    /**
     * 加载长图
     */
    @Override
    public void d(@NonNull final Context context, @NonNull String picUrl, @NonNull final ImageView longImageView, final SubsamplingScaleImageView mSubsamplingView, final e_2 listen) {
        h_2<Bitmap> requestBuilder = b_2.s(context).j();
        requestBuilder.u0(picUrl);
        requestBuilder.o0(new c.d.a.q.j.e_2<Bitmap>(longImageView) {
            @Override
            public void d(@Nullable Drawable placeholder) {
                super.d(placeholder);
                if (listen != null) {
                    listen.b();
                }
            }

            @Override
            public void e(@Nullable Drawable errorDrawable) {
                super.e(errorDrawable);
                if (listen != null) {
                    listen.a();
                }
            }

            @Override
            public void o(@Nullable Bitmap resource) {
                if (listen != null) {
                    listen.b();
                }
                if (resource != null) {
                    boolean isLongImg = c.h.a.a.h1.h_2.r(resource.getWidth(), resource.getHeight());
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
                        mSubsamplingView.D0(c.h.a.a.i1.g.e_2.b(resource), new c.h.a.a.i1.g.f_2(0, new PointF(0, 0), 0));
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
    public void e(@NonNull Context context, @NonNull String picUrl, @NonNull ImageView imageView) {
        b_2.s(context).q(picUrl).R(200, 200).d().a(new f_2().S(2131165439)).r0(imageView);
    }
}
