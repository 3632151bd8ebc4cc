/*
 * Waits half a second on a background thread, then posts a ScrollToPositionTask to the reader
 * activity's UI thread so the catalog list scrolls to the chapter.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

public class DelayedScrollTask implements Runnable {
    public final ReaderCallback callback;
    public final int position;

    public DelayedScrollTask(ReaderCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // Blocks only the worker thread started by ReaderCallback.onChapterChange, never the
            // UI thread.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 滚动定位
        callback.activity.runOnUiThread(new ScrollToPositionTask(this));
    }
}
