// Stand-in for com.luck.picture.lib.listener.OnImageCompleteCallback (PictureSelector v2, JitPack only; small working replacement).
package com.luck.picture.lib.listener;

/**
 * Told by an ImageEngine when a long image starts and stops loading.
 */
public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
