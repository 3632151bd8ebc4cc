// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector v2, JitPack only; small working replacement over the system picker).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the system picker: create(activity).openGallery(mode)...forResult(code),
 * then obtainMultipleResult(data) in onActivityResult.
 */
public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Longest side of a compressed image, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    private static Context sAppContext;

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * The picked files of a result Intent (empty when nothing was picked). Each is copied into the
     * cache: compressed to a JPEG when the pick asked for it, else as it is.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || sAppContext == null) {
            return result;
        }
        // The library reads back the list its own picker activity put in the Intent. Here the
        // system picker's ClipData or single Uri is read instead, and each file is copied or
        // re-encoded synchronously on the calling thread.
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        for (int i = 0; i < uris.size() && i < PictureSelectionModel.sMaxSelectNum; i++) {
            Uri uri = uris.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(uri.toString());
            media.setMimeType(resolver.getType(uri));
            if ("file".equals(uri.getScheme())) {
                media.setRealPath(uri.getPath());
            }
            String name = "IMG_" + System.currentTimeMillis() + "_" + i;
            try {
                if (PictureSelectionModel.sCompress && compress(resolver, uri, new File(dir, name + ".jpg"), media)) {
                    media.setCompressed(true);
                } else {
                    File copy = new File(dir, name);
                    copy(resolver, uri, copy);
                    // This path is set for every plain copy, whereas the library fills
                    // androidQToPath only for its Android Q sandbox copy.
                    media.setAndroidQToPath(copy.getAbsolutePath());
                    media.setSize(copy.length());
                }
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + uri, e);
                continue;
            }
            result.add(media);
        }
        return result;
    }

    private static boolean compress(ContentResolver resolver, Uri uri, File target, LocalMedia media) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        media.setWidth(bounds.outWidth);
        media.setHeight(bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The library compresses with Luban. Here the sample size doubles only while the longest
        // side, halved once more, stays at least 1280. For 4000x3000, 4000/2 = 2000 is at least
        // 1280, so the size becomes 2. Then 4000/4 = 1000 is below 1280, so the loop stops and the
        // image decodes at 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        media.setCompressPath(target.getAbsolutePath());
        media.setSize(target.length());
        return true;
    }

    private static void copy(ContentResolver resolver, Uri uri, File target) throws IOException {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
