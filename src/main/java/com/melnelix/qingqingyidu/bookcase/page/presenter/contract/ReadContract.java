/*
 * Defines the two sides of the reader screen: the presenter loads the table of contents and
 * chapters and saves read progress, and the view receives the results.
 */
package com.melnelix.qingqingyidu.bookcase.page.presenter.contract;

import com.melnelix.qingqingyidu.bookcase.page.TxtChapter;
import com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean;

import java.util.List;

public interface ReadContract {
    interface View {
        void showCategory(List<BookChapterBean> bookChapterList);

        void finishChapter();

        void errorChapter();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadCategory(String bookId);

        void loadChapter(String bookId, List<TxtChapter> bookChapterList);

        void readRecord(String bookId, String chapterId);
    }
}
