// Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector v2, JitPack only; small working replacement).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The settings of one pick; forResult opens the system picker. The settings stay in force until
 * the next pick, as PictureSelector.obtainMultipleResult reads them.
 */
public class PictureSelectionModel {
    static int sMaxSelectNum = 9;
    static boolean sCompress;
    static ImageEngine sImageEngine;

    private final PictureSelector selector;
    private final int chooseMode;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        sMaxSelectNum = 9;
        sCompress = false;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        sMaxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * With compression on, each picked image is re-encoded as a JPEG file in the cache and its
     * path is LocalMedia.getCompressPath().
     */
    public PictureSelectionModel isCompress(boolean isCompress) {
        sCompress = isCompress;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        // The engine is only stored. PictureSelector's own gallery draws thumbnails with it, but
        // the system picker opened here draws its own.
        sImageEngine = engine;
        return this;
    }

    /**
     * Opens the system picker; the activity's onActivityResult gets requestCode and the Intent to
     * pass to PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(chooseMode == PictureMimeType.TYPE_IMAGE ? "image/*" : "*/*");
        // The system picker takes no limit. Picks beyond sMaxSelectNum are dropped later in
        // obtainMultipleResult rather than stopped at selection.
        if (sMaxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
