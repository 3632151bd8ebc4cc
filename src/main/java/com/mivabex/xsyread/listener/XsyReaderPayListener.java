/*
 * Two-outcome callback: onSuccess receives an order id, onError a message.
 */
package com.mivabex.xsyread.listener;

public interface XsyReaderPayListener {
    void onSuccess(String orderId);

    void onError(String message);

}
