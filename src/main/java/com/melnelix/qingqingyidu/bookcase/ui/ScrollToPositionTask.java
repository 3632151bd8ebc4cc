/*
 * Runs on the UI thread and smoothly scrolls the reader's catalog list to the position held by its
 * DelayedScrollTask.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

public class ScrollToPositionTask implements Runnable {
    public final DelayedScrollTask task;

    public ScrollToPositionTask(DelayedScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.catalogList.smoothScrollToPosition(task.position);
    }
}
