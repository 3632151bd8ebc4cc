package com.melnelix.qingqingyidu.start.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so the dialog cannot be dismissed with it.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns true only for the back key, so every other key still reaches the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
