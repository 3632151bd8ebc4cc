/*
 * Runs ReadActivity on book 1003 against the StubServer, with native graphics so the page loader
 * can measure and paginate real text. setUp starts the server, signs the reader SDK in and waits
 * for its token. It then empties Room and the chapter cache so each test starts with no record, no
 * shelf and no stored text. open() launches the reader at a chapter index given in the intent
 * extras and keeps the controller, so tearDown can end the activity before the server stops.
 * Chapter text arrives asynchronously, so most checks wait for PageLoader to reach STATUS_FINISH.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.PageLoader;
import com.melnelix.qingqingyidu.bookcase.page.ReadSettingManager;
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookRecordBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryDao;
import com.melnelix.qingqingyidu.bookcase.page.util.CacheManager;
import com.melnelix.qingqingyidu.bookcase.page.util.ScreenUtils;
import com.melnelix.qingqingyidu.mine.ui.Account;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

/** The reader against the stand-in server: book 1003 has two free chapters, then two paid ones (pay_type 2). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private StubServer server;
    /**
     * The last reader that was launched. tearDown pauses, stops and destroys it if the test has
     * not already done so.
     */
    private ActivityController<ReadActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // SDK sign-in as the app's start screen does it (a new device gets an account)
        XsyReader.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), "stub", "official",
                "reader-test-device", false, userInfo -> { });
        // Chapter requests depend on the SDK token, so setUp blocks until the token is no longer
        // empty.
        TestServer.await("sdk sign-in", () -> !PrefManager.getUserToken().isEmpty());
        Shelf.emptyStore();
        // Clearing the cache keeps chapter text from an earlier test from being reused.
        CacheManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void opensBookAtChapterAndPagesItsText() throws Exception {
        ReadActivity activity = open(1);
        PageLoader loader = activity.pageLoader;
        TestServer.await("chapter 2 paged", () -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        // Extra 1 opens index 1, the second chapter. The catalog lists all four chapters, and the
        // free chapter keeps the pay wall hidden.
        assertEquals(1, loader.getChapterPos());
        assertEquals(4, activity.catalogList.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_pay).getVisibility());
    }

    @Test
    public void pageTurnAndPositionAreSavedAndRestored() throws Exception {
        // A 36sp text size makes the chapter run over several pages, so a page turn has somewhere
        // to go.
        ReadSettingManager.getInstance().setTextSize(ScreenUtils.spToPx(36));
        ReadActivity activity = open(1);
        PageLoader loader = activity.pageLoader;
        TestServer.await("chapter 2 paged", () -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue("several pages", activity.progressSeekBar.getMax() >= 1);
        // A tap at 90 percent of the width turns one page forward. The seek bar's progress follows
        // the page index from 0 to 1.
        tap(activity.pageView, 0.9f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loader.getPagePos());
        assertEquals(1, activity.progressSeekBar.getProgress());

        // leaving asks to add the book to the shelf; yes saves the position
        activity.onBackPressed();
        // button1 is the dialog's positive button. Pressing it stores the record at chapter 1,
        // page 1 and puts the book on the shelf.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookRecordBean record = BookDatabase.getBookDatabase().bookDao().getBookRecord("1003");
        assertEquals(1, record.getChapter());
        assertEquals(1, record.getPagePos());
        assertEquals(1, BookDatabase.getBookDatabase().bookcaseDao().getAllBookcaseEntity().size());
        // Ended here so that the next open creates a fresh activity. The controller field is then
        // replaced, and tearDown ends the new one.
        controller.pause().stop().destroy();

        // The reader is opened at chapter 0 but must land on chapter 1, page 1, because the saved
        // record wins over the extra.
        ReadActivity again = open(0);
        TestServer.await("restored", () -> again.pageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, again.pageLoader.getChapterPos());
        assertEquals(1, again.pageLoader.getPagePos());
    }

    @Test
    public void readHistoryKeepsAtMostFiftyRows() throws Exception {
        ReadHistoryDao dao = BookDatabase.getBookDatabase().readHistoryDao();
        // Rows h0 to h49 fill the history to fifty. Opening the book adds a fifty-first row, so
        // the oldest row, h0, is dropped: h1 comes first and 1003 comes last.
        for (int i = 0; i < 50; i++) {
            ReadHistoryBean bean = new ReadHistoryBean();
            bean.setBook_id("h" + i);
            dao.insertReadHistory(bean);
        }
        open(0);
        List<ReadHistoryBean> rows = dao.getAllReadHistoryEntity();
        assertEquals(50, rows.size());
        assertEquals("h1", rows.get(0).getBook_id());
        assertEquals("1003", rows.get(49).getBook_id());
    }

    @Test
    public void paidChapterShowsPayWallAndUnpaidBuyOpensCoinDialog() throws Exception {
        // Index 2 is the first paid chapter, so the pay wall appears once its data arrives. The
        // VIP button stays hidden and a price is shown.
        ReadActivity activity = open(2);
        View payWall = activity.findViewById(R.id.cl_pay);
        TestServer.await("pay wall", () -> payWall.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.vipButton.getVisibility());
        assertFalse(activity.bookPriceText.getText().toString().isEmpty());

        // This account cannot pay for the chapter, so buying opens the coin dialog instead of
        // unlocking it, and the pay wall stays up.
        activity.buyChapterButton.performClick();
        TestServer.await("coin dialog", () -> activity.bookGoldDialog != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.bookGoldDialog.isAdded());
        assertEquals(View.VISIBLE, payWall.getVisibility());
    }

    @Test
    public void eachReportIsFiledUnderTheChapterShown() throws Exception {
        // The server files reports under this token, so reportedChapters can read them back per
        // account.
        String token = Account.signIn("reader-report").getToken();
        ReadActivity activity = open(0);
        PageLoader loader = activity.pageLoader;
        TestServer.await("chapter 1 paged", () -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        report(activity);
        TestServer.await("first report", () -> server.reportedChapters(token).size() == 1);

        loader.skipNextChapter();
        // After the move to the next chapter, the second report must carry a different chapter
        // than the first. A report tagged with the earlier chapter would make the two equal.
        TestServer.await("chapter 2 paged", () -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        report(activity);
        TestServer.await("second report", () -> server.reportedChapters(token).size() == 2);
        List<String> chapters = server.reportedChapters(token);
        assertNotEquals(chapters.get(0), chapters.get(1));
    }

    /** 报错: opens the chapter report dialog, ticks a type and sends it. */
    private static void report(ReadActivity activity) {
        activity.feedbackButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's views live in its own window, so they are looked up from that window's
        // decor view rather than from the activity.
        View dialog = activity.feedbackDialog.getDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.cb_feedback_typo)).setChecked(true);
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
    }

    /**
     * Builds a minimal CollBookBean for book 1003 and passes the chapter index as
     * extra_coll_book_position. setup runs create, start and resume before the activity is
     * returned.
     */
    private ReadActivity open(int chapter) {
        CollBookBean book = new CollBookBean();
        book.set_id("1003");
        book.setTitle("剑起苍澜");
        book.setCover("");
        book.setLastChapter("第四章 雪原");
        book.setBookFromId("7");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ReadActivity.class);
        intent.putExtra("extra_coll_book_position", chapter);
        intent.putExtra("extra_coll_book", book);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Sends a down event and an up event 50 ms apart at the same point, so the view receives a tap
     * rather than a drag. The point sits at the given fraction of the width and at half the
     * height.
     */
    private static void tap(View view, float xFraction) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
