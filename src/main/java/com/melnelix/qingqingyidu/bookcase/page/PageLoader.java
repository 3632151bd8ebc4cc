/*
 * Turns a book's cached chapter text into pages and draws the current one. refreshChapterList
 * builds mChapterList from the catalogue and opens the recorded chapter. openChapter then either
 * asks the listener to fetch an uncached chapter or has loadCurrentPages cut the cached file into
 * pages sized by the paints. drawPage paints mCurPageList at mCurPagePos. The catalogue and the
 * view size may arrive in either order: without a size the open is deferred, and prepareDisplay
 * finishes it. Positions start from the saved BookRecordBean and go back to BookDao through
 * saveRecord.
 */
package com.melnelix.qingqingyidu.bookcase.page;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean;
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDao;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookRecordBean;
import com.melnelix.qingqingyidu.bookcase.page.util.BookManager;
import com.melnelix.qingqingyidu.bookcase.page.util.Constants;
import com.melnelix.qingqingyidu.bookcase.page.util.DateUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.IOUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.book.ChapterFeedback;

/**
 * 页面加载器：读章节缓存文件、按测量的文字宽高分页、记住章节和页位置并存入 BookDao
 */
public class PageLoader {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;

    private static final int DAY_BG_COLOR = Color.parseColor("#F3EEDF");
    private static final int DAY_TEXT_COLOR = Color.parseColor("#333333");
    private static final int NIGHT_BG_COLOR = Color.parseColor("#1F1F1F");
    private static final int NIGHT_TEXT_COLOR = Color.parseColor("#7A7A7A");

    private final PageView mPageView;
    private final CollBookBean mCollBook;
    private final BookDao mBookDao;
    private final BookRecordBean mBookRecord;
    private OnPageChangeListener mPageChangeListener;

    private List<TxtChapter> mChapterList = new ArrayList<>();
    /**
     * null while loading or after a read failure, empty for a chapter with no body text, otherwise
     * the pages of mCurChapterPos.
     */
    private List<TxtPage> mCurPageList;
    private int mCurChapterPos;
    /**
     * May hold Integer.MAX_VALUE or a stale value until loadCurrentPages clamps it to the new page
     * count.
     */
    private int mCurPagePos;
    //上次通知的章节，-1 表示还没通知过
    private int mNotifiedChapterPos = -1;
    private int mStatus = STATUS_LOADING;
    /**
     * Set once refreshChapterList has a non-empty catalogue and cleared by closeBook; openChapter
     * does nothing until then.
     */
    private boolean isChapterListPrepare;
    /**
     * Set by the first openChapter; page turns, chapter skips and the reopening in prepareDisplay
     * all wait for it.
     */
    private boolean isChapterOpen;
    /**
     * Feeds the readable flag of ChapterFeedback: when false, the chapter is reported readable
     * whatever its own state.
     */
    private boolean isNeedPay = true;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * Fixed margins on each side; the text area is the display minus two of each, and the header
     * and footer are drawn inside them.
     */
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private int mTextSize;
    private int mTitleSize;
    /**
     * Set by setUpTextParams: with textSize 40 a line takes 40 + 20 = 60 px, and a paragraph's
     * last line takes 40 px more, 100 px.
     */
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private int mBgColor;

    private int mBatteryLevel = 100;
    private String mTime;

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mCollBook = collBook;
        mMarginWidth = ScreenUtils.dpToPx(16);
        mMarginHeight = ScreenUtils.dpToPx(28);
        mTipPaint.setTextSize(ScreenUtils.spToPx(12));
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Sizes are set before setNightMode, which already asks mPageView to redraw.
        setUpTextParams(ReadSettingManager.getInstance().getTextSize());
        setNightMode(ReadSettingManager.getInstance().isNightMode());
        mTime = DateUtils.format(System.currentTimeMillis(), Constants.FORMAT_TIME);
        //恢复阅读记录
        mBookDao = BookDatabase.Companion.getBookDatabase().bookDao();
        BookRecordBean record = mBookDao.getBookRecord(collBook.get_id());
        // A book never opened has no record; the new one carries only the book id until saveRecord
        // fills it.
        if (record == null) {
            record = new BookRecordBean();
            record.setBookId(collBook.get_id());
        }
        mBookRecord = record;
        // The restored positions may exceed the current catalogue; refreshChapterList clamps the
        // chapter and loadCurrentPages clamps the page.
        mCurChapterPos = record.getChapter();
        mCurPagePos = record.getPagePos();
    }

    /**
     * Titles are 4sp larger, line gaps are half a size and paragraph gaps a whole size; textSize
     * 40 with 4sp = 12 px gives title 52 and title gap 26.
     */
    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = textSize + ScreenUtils.spToPx(4);
        mTextInterval = mTextSize / 2;
        mTitleInterval = mTitleSize / 2;
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPagePos;
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * 购买后为 false：重新打开本章时不再要求付费
     */
    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    /**
     * 目录到了：转成 TxtChapter，通知目录完成；还没打开章节时打开记录中的章节
     */
    public void refreshChapterList() {
        List<BookChapterBean> beans = mCollBook.getBookChapterList();
        // An empty catalogue leaves isChapterListPrepare false, so nothing opens yet.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        List<TxtChapter> chapters = new ArrayList<>(beans.size());
        for (int i = 0; i < beans.size(); i++) {
            BookChapterBean bean = beans.get(i);
            TxtChapter chapter = new TxtChapter();
            // Chapter beans without their own ids fall back to the book's ids.
            chapter.setBookId(bean.getBookId() != null ? bean.getBookId() : mCollBook.get_id());
            chapter.setChapterId(bean.getChapterId());
            chapter.setBook_from_id(bean.getBookFromId() != null ? bean.getBookFromId() : mCollBook.getBookFromId());
            chapter.setTitle(bean.getTitle());
            // chapterNo is the 1-based list position as text, not a value taken from the bean.
            chapter.setChapterNo(String.valueOf(i + 1));
            chapter.setFree(bean.isFree());
            chapter.setPaidIds(bean.getChapterSets() != null ? bean.getChapterSets() : "");
            chapters.add(chapter);
        }
        mChapterList = chapters;
        isChapterListPrepare = true;
        // A saved chapter beyond a shorter catalogue becomes the last chapter at page 0, e.g.
        // chapter 120 with 100 chapters becomes 99.
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = mChapterList.size() - 1;
            mCurPagePos = 0;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
        // A later catalogue refresh only replaces the list; the open chapter is not reopened.
        if (!isChapterOpen) {
            openChapter();
        }
    }

    /**
     * 打开当前章：有缓存文件就分页显示并发出 ChapterFeedback，否则请求章节
     */
    public void openChapter() {
        if (!isChapterListPrepare) {
            return;
        }
        isChapterOpen = true;
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        // mNotifiedChapterPos keeps a reopen of the same chapter, after caching or resizing, from
        // firing onChapterChange again.
        if (mPageChangeListener != null && mNotifiedChapterPos != mCurChapterPos) {
            mNotifiedChapterPos = mCurChapterPos;
            mPageChangeListener.onChapterChange(mCurChapterPos);
        }
        // Uncached: the page count goes to 0, the loading text is drawn, and only this chapter is
        // requested. prepareDisplay reopens it while it stays in this state.
        if (!BookManager.isChapterCached(mCollBook.get_id(), chapter.getTitle())) {
            mStatus = STATUS_LOADING;
            mCurPageList = null;
            mPageView.postInvalidate();
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageCountChange(0);
                mPageChangeListener.requestChapters(Collections.singletonList(chapter));
            }
            return;
        }
        if (!loadCurrentPages()) {
            //视图还没有尺寸，prepareDisplay 时再打开
            return;
        }
        // Posted only when the chapter is paged here; setTextSize and prepareDisplay repage
        // through loadCurrentPages and post nothing.
        EventBus.getDefault().post(new ChapterFeedback(!isNeedPay || chapter.isReadable(),
                chapter.getChapterId(), chapter.getTitle()));
    }

    /**
     * 分页当前章；视图还没有尺寸时返回 false
     */
    private boolean loadCurrentPages() {
        // Both are 0 until prepareDisplay has run, and negative if the margins exceed the view.
        if (mVisibleWidth <= 0 || mVisibleHeight <= 0) {
            mStatus = STATUS_LOADING;
            mCurPageList = null;
            return false;
        }
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        File file = BookManager.getBookFile(mCollBook.get_id(), chapter.getTitle());
        mCurPageList = loadPages(chapter.getTitle(), file);
        if (mCurPageList == null) {
            mStatus = STATUS_ERROR;
        } else if (mCurPageList.isEmpty()) {
            mStatus = STATUS_EMPTY;
        } else {
            mStatus = STATUS_FINISH;
        }
        int size = mCurPageList == null ? 0 : mCurPageList.size();
        // Clamped into the page range: MAX_VALUE with 5 pages gives 4, and 0 pages gives 0 through
        // max(0, -1).
        mCurPagePos = Math.max(0, Math.min(mCurPagePos, size - 1));
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageCountChange(size);
            mPageChangeListener.onPageChange(mCurPagePos);
        }
        mPageView.postInvalidate();
        return true;
    }

    /**
     * 章节请求失败
     */
    public void chapterError() {
        // Only the status changes. While it is set, prepareDisplay won't reopen the chapter, and
        // the skip methods bypass their in-chapter branch, so a page turn moves to the adjacent
        // chapter.
        mStatus = STATUS_ERROR;
        mPageView.postInvalidate();
    }

    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2;
        // Before the first open only the size is kept; the later openChapter pages with it.
        if (!isChapterOpen) {
            return;
        }
        // The open was deferred for lack of a size. An uncached chapter leaves the same state, so
        // a size change then requests that chapter again.
        if (mCurPageList == null && mStatus == STATUS_LOADING) {
            openChapter();
        } else if (mStatus == STATUS_FINISH) {
            loadCurrentPages();
        }
    }

    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        ReadSettingManager.getInstance().setTextSize(textSize);
        // Otherwise the new size takes effect when the chapter is next paged.
        if (mStatus == STATUS_FINISH) {
            loadCurrentPages();
        }
    }

    public void setNightMode(boolean nightMode) {
        ReadSettingManager.getInstance().setNightMode(nightMode);
        int textColor = nightMode ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR;
        mBgColor = nightMode ? NIGHT_BG_COLOR : DAY_BG_COLOR;
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(textColor);
        mPageView.postInvalidate();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.postInvalidate();
    }

    /**
     * Time and battery appear only in the footer of a STATUS_FINISH page.
     */
    public void updateTime() {
        mTime = DateUtils.format(System.currentTimeMillis(), Constants.FORMAT_TIME);
        mPageView.postInvalidate();
    }

    public boolean skipToPrePage() {
        if (!isChapterOpen) {
            return false;
        }
        // Moves back within the chapter only when it is paged and not on its first page; otherwise
        // it steps to the previous chapter, and returns false at the very first chapter.
        if (mStatus == STATUS_FINISH && mCurPagePos > 0) {
            mCurPagePos--;
            onPageTurned();
            return true;
        }
        if (mCurChapterPos > 0) {
            mCurChapterPos--;
            //上一章从最后一页读起
            mCurPagePos = Integer.MAX_VALUE;
            changeChapter();
            return true;
        }
        return false;
    }

    public boolean skipToNextPage() {
        if (!isChapterOpen) {
            return false;
        }
        // mCurPageList is non-null whenever mStatus is STATUS_FINISH, because loadCurrentPages
        // sets both together.
        if (mStatus == STATUS_FINISH && mCurPagePos < mCurPageList.size() - 1) {
            mCurPagePos++;
            onPageTurned();
            return true;
        }
        if (mCurChapterPos < mChapterList.size() - 1) {
            mCurChapterPos++;
            mCurPagePos = 0;
            changeChapter();
            return true;
        }
        return false;
    }

    public boolean skipPreChapter() {
        if (!isChapterOpen || mCurChapterPos <= 0) {
            return false;
        }
        skipToChapter(mCurChapterPos - 1);
        return true;
    }

    public boolean skipNextChapter() {
        if (!isChapterOpen || mCurChapterPos >= mChapterList.size() - 1) {
            return false;
        }
        skipToChapter(mCurChapterPos + 1);
        return true;
    }

    public void skipToChapter(int pos) {
        if (mChapterList.isEmpty()) {
            return;
        }
        // Clamped into the catalogue, e.g. -3 gives 0 and 500 with 100 chapters gives 99.
        pos = Math.max(0, Math.min(pos, mChapterList.size() - 1));
        //打开书时跳到记录中的章节：保留记录的页
        if (isChapterOpen || pos != mCurChapterPos) {
            // Every other jump starts the chapter at page 0.
            mCurPagePos = 0;
        }
        mCurChapterPos = pos;
        changeChapter();
    }

    public boolean skipToPage(int pos) {
        if (mStatus != STATUS_FINISH) {
            return false;
        }
        mCurPagePos = Math.max(0, Math.min(pos, mCurPageList.size() - 1));
        onPageTurned();
        return true;
    }

    private void changeChapter() {
        //新的一章重新判断是否付费
        isNeedPay = true;
        // All chapter moves pass through here, so openChapter reports the change and posts
        // feedback for the new chapter.
        openChapter();
    }

    private void onPageTurned() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPagePos);
        }
        mPageView.postInvalidate();
    }

    /**
     * 保存阅读记录
     */
    public void saveRecord() {
        // Nothing is saved before a catalogue exists or after closeBook, so saveRecord has to run
        // before closeBook.
        if (mChapterList.isEmpty()) {
            return;
        }
        mBookRecord.setBookId(mCollBook.get_id());
        mBookRecord.setChapter(mCurChapterPos);
        // Outside STATUS_FINISH the page index may be MAX_VALUE or belong to another chapter, so
        // page 0 is stored.
        mBookRecord.setPagePos(mStatus == STATUS_FINISH ? mCurPagePos : 0);
        mBookRecord.setChapterName(mChapterList.get(mCurChapterPos).getTitle());
        mBookDao.insertBookRecord(mBookRecord);
    }

    public void closeBook() {
        // Positions stay as they are, and dropping the listener stops further callbacks. drawPage
        // then shows only the background and a status message.
        isChapterListPrepare = false;
        isChapterOpen = false;
        mChapterList = new ArrayList<>();
        mCurPageList = null;
        mPageChangeListener = null;
    }

    /**
     * 按宽度断行、按高度分页；标题只在第一页。读文件失败返回 null
     */
    private List<TxtPage> loadPages(String title, File file) {
        List<TxtLine> lines = new ArrayList<>();
        breakParagraph(lines, title, mTitlePaint, true);
        // Title line count, used below to detect a chapter with no body text; such a chapter
        // yields an empty list and STATUS_EMPTY.
        int titleLines = lines.size();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String paragraph;
            while ((paragraph = br.readLine()) != null) {
                // Lines are trimmed and blank ones skipped, so blank lines add no space; each kept
                // line becomes a paragraph indented by two ideographic spaces.
                paragraph = paragraph.trim();
                if (paragraph.isEmpty()) {
                    continue;
                }
                breakParagraph(lines, "\u3000\u3000" + paragraph, mTextPaint, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(br);
        }
        List<TxtPage> pages = new ArrayList<>();
        if (lines.size() == titleLines) {
            return pages;
        }
        TxtPage page = new TxtPage();
        int usedHeight = 0;
        for (TxtLine line : lines) {
            int lineHeight = line.isTitle ? mTitleSize : mTextSize;
            // Starts a page before a line that would not fit, but a page always takes one line.
            // With height 100, text 40 and gap 20, the second line fits at 60 + 40 = 100, and the
            // third starts a new page.
            if (usedHeight + lineHeight > mVisibleHeight && !page.lines.isEmpty()) {
                pages.add(page);
                page = new TxtPage();
                usedHeight = 0;
            }
            page.lines.add(line);
            // Advances exactly as drawPage does, so paging and drawing agree on where lines fall.
            usedHeight += lineHeight + (line.isTitle ? mTitleInterval : mTextInterval);
            if (line.isParaEnd) {
                usedHeight += line.isTitle ? mTitlePara : mTextPara;
            }
        }
        if (!page.lines.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    private void breakParagraph(List<TxtLine> lines, String paragraph, Paint paint, boolean isTitle) {
        if (paragraph == null || paragraph.isEmpty()) {
            return;
        }
        while (paragraph.length() > 0) {
            int count = paint.breakText(paragraph, true, mVisibleWidth, null);
            if (count <= 0) {
                // Forcing at least one character means a glyph wider than the line still advances,
                // and the loop ends.
                count = 1;
            }
            TxtLine line = new TxtLine();
            line.text = paragraph.substring(0, count);
            line.isTitle = isTitle;
            paragraph = paragraph.substring(count);
            line.isParaEnd = paragraph.isEmpty();
            lines.add(line);
        }
    }

    /**
     * 画当前页：背景、顶部章节名、正文或状态文字、底部页码、时间和电量
     */
    void drawPage(Canvas canvas) {
        canvas.drawColor(mBgColor);
        float tipSize = mTipPaint.getTextSize();
        // The catalogue is empty before refreshChapterList and after closeBook.
        if (!mChapterList.isEmpty() && mCurChapterPos < mChapterList.size()) {
            // The baseline centres the header in the top margin: margin 84 and tip size 36 give 24
            // + 36 = 60.
            canvas.drawText(mChapterList.get(mCurChapterPos).getTitle(), mMarginWidth,
                    (mMarginHeight - tipSize) / 2 + tipSize, mTipPaint);
        }
        if (mStatus == STATUS_FINISH && mCurPageList != null && mCurPagePos < mCurPageList.size()) {
            float top = mMarginHeight;
            for (TxtLine line : mCurPageList.get(mCurPagePos).lines) {
                Paint paint = line.isTitle ? mTitlePaint : mTextPaint;
                float size = line.isTitle ? mTitleSize : mTextSize;
                canvas.drawText(line.text, mMarginWidth, top + size, paint);
                top += size + (line.isTitle ? mTitleInterval : mTextInterval);
                if (line.isParaEnd) {
                    top += line.isTitle ? mTitlePara : mTextPara;
                }
            }
            // Same centring in the bottom margin, measured up from the bottom edge.
            float bottomY = mDisplayHeight - (mMarginHeight - tipSize) / 2;
            canvas.drawText((mCurPagePos + 1) + "/" + mCurPageList.size(), mMarginWidth, bottomY, mTipPaint);
            String right = mTime + "  " + mBatteryLevel + "%";
            canvas.drawText(right, mDisplayWidth - mMarginWidth - mTipPaint.measureText(right), bottomY, mTipPaint);
        } else {
            String tip;
            switch (mStatus) {
                case STATUS_ERROR:
                    tip = "加载失败";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                default:
                    tip = "正在加载中...";
                    break;
            }
            float textWidth = mTextPaint.measureText(tip);
            canvas.drawText(tip, (mDisplayWidth - textWidth) / 2, mDisplayHeight / 2f, mTextPaint);
        }
    }

    /**
     * One laid-out line; isParaEnd marks the last line of a paragraph or of the title, which gets
     * the extra paragraph gap.
     */
    private static class TxtLine {
        String text;
        boolean isTitle;
        boolean isParaEnd;
    }

    private static class TxtPage {
        final List<TxtLine> lines = new ArrayList<>();
    }

    /**
     * Callbacks run synchronously inside the PageLoader call that triggers them; closeBook clears
     * the listener.
     */
    public interface OnPageChangeListener {
        /**
         * 章节切换
         */
        void onChapterChange(int pos);

        /**
         * 请求没有缓存的章节
         */
        void requestChapters(List<TxtChapter> requestChapters);

        /**
         * 目录加载完成
         */
        void onCategoryFinish(List<TxtChapter> chapters);

        /**
         * 本章页数变化
         */
        void onPageCountChange(int count);

        /**
         * 翻到第 pos 页
         */
        void onPageChange(int pos);
    }
}
