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
        activity.progressSeekBar.post(() -> updateProgress(progress));
    }

    @Override
    public void onChapterChange(int position) {
        ReadActivity.getChapterAdapter(activity).setChapter(position);
        // 延迟加载列表滚动
        Thread thread = new Thread(new DelayedScrollTask(this, position));
        thread.start();
    }


    @Override
    public void onPageCountChange(int chapterCount) {
        activity.progressSeekBar.setMax(Math.max(0, chapterCount - 1));
        activity.progressSeekBar.setProgress(0);
        if (ReadActivity.getReadPresenter(activity).getPageStatus() == 1
                || ReadActivity.getReadPresenter(activity).getPageStatus() == 3) {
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
        ReadActivity.getBasePresenter(activity).loadChapter(ReadActivity.getBookId(activity), bookChapterList);
        ReadActivity.getUiHandler(activity).sendEmptyMessage(1);
        activity.progressHintText.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryFinish(List<TxtChapter> bookChapterList) {
        if (SharedPreferencesTool.getSharedPreferencesBoolean("USER_VIP_CHANGE", false)) {
            FileUtils.deleteFile(Constants.BOOK_CACHE_PATH + ReadActivity.getCollBook(activity).get_id());
            CacheManager.getInstance().clear();
            ReadActivity.getReadPresenter(activity).openChapter();
            SharedPreferencesTool.putSharedPreferences("USER_VIP_CHANGE", false);
        } else if (!ReadActivity.getChapterPosition(activity).equals("0")) {
            ReadActivity.getReadPresenter(activity).skipToChapter(Integer.parseInt(ReadActivity.getChapterPosition(activity)));
        }
        ReadActivity.setChapterList(activity, bookChapterList);
        ReadActivity.getChapterAdapter(activity).refreshItems(bookChapterList);
    }
}
