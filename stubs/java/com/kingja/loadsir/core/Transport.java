// Stand-in for com.kingja.loadsir.core.Transport (LoadSir, not served on Maven Central).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Changes a placeholder's view (text, image) through LoadService.setCallBack.
 */
public interface Transport {
    void order(Context context, View view);
}
