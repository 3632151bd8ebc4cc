package com.mivabex.xsyread.listener;

/**
 * Callbacks for a pay result; this interface does not stop both from firing.
 */
public interface XsyReaderPayListener {
    void onSuccess(String pro);

    void onError(String message);

}
