/*
 * Passes PageLoader events back into ReadActivity's public fields. Page and page-count changes
 * drive the seek bar, a chapter change marks the catalog entry and starts a delayed scroll, and
 * chapter requests go to the presenter. It must be created after initWidget has built the seek
 * bar, adapter and loader.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.view.View;

import com.melnelix.qingqingyidu.bookcase.page.PageLoader;
import com.melnelix.qingqingyidu.bookcase.page.TxtChapter;
import com.melnelix.qingqingyidu.bookcase.page.util.CacheManager;
import com.melnelix.qingqingyidu.bookcase.page.util.Constants;
import com.melnelix.qingqingyidu.bookcase.page.util.FileUtils;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import java.util.List;

public class ReaderCallback implements PageLoader.OnPageChangeListener {
    public final ReadActivity activity;

    public ReaderCallback(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChange(int progress) {
        // post runs the update on the seek bar's UI thread.
        activity.progressSeekBar.post(() -> updateProgress(progress));
    }

    @Override
    public void onChapterChange(int position) {
        activity.chapterAdapter.setChapter(position);
        // 延迟加载列表滚动
        Thread thread = new Thread(new DelayedScrollTask(this, position));
        thread.start();
    }


    @Override
    public void onPageCountChange(int pageCount) {
        // The seek bar counts from zero, so 10 pages give a max of 9. A count of 0 is clamped to 0
        // instead of -1.
        activity.progressSeekBar.setMax(Math.max(0, pageCount - 1));
        activity.progressSeekBar.setProgress(0);
        // The bar is disabled while the loader is loading or has failed, so the user cannot seek
        // in an empty chapter.
        if (activity.pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                || activity.pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
            activity.progressSeekBar.setEnabled(false);
        } else {
            activity.progressSeekBar.setEnabled(true);
        }
    }

    private void updateProgress(int progress) {
        activity.progressSeekBar.setProgress(progress);
    }

    @Override
    public void requestChapters(List<TxtChapter> bookChapterList) {
        activity.getPresenter().loadChapter(activity.bookId, bookChapterList);
        activity.uiHandler.sendEmptyMessage(1);
        activity.progressHintText.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryFinish(List<TxtChapter> bookChapterList) {
        // After a VIP change, the book cache is cleared and the chapter reopened, and the flag is
        // reset so this happens once. Otherwise a start position other than "0" jumps there.
        if (SharedPreferencesTool.getSharedPreferencesBoolean("USER_VIP_CHANGE", false)) {
            FileUtils.deleteFile(Constants.BOOK_CACHE_PATH + activity.collBook.get_id());
            CacheManager.getInstance().clear();
            activity.pageLoader.openChapter();
            SharedPreferencesTool.putSharedPreferences("USER_VIP_CHANGE", false);
        } else if (!activity.chapterPosition.equals("0")) {
            activity.pageLoader.skipToChapter(Integer.parseInt(activity.chapterPosition));
        }
        activity.chapterList = bookChapterList;
        activity.chapterAdapter.refreshItems(bookChapterList);
    }
}
