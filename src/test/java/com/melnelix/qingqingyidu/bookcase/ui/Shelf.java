package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TestServer;

/** Test set-up for the bookcase screens: empty Room tables, the stand-in server, waiting for replies. */
final class Shelf {
    private Shelf() {
    }

    /** Empties the shelf, reading records and history, which the database keeps from test to test. */
    static BookDatabase emptyStore() {
        BookDatabase db = BookDatabase.getBookDatabase();
        db.bookcaseDao().deleteAllBookcaseEntity();
        db.bookDao().deleteAllRecordEntity();
        for (ReadHistoryBean row : db.readHistoryDao().getAllReadHistoryEntity()) db.readHistoryDao().deleteReadHistory(row);
        return db;
    }

    static BookcaseBean book(String id, String name) {
        BookcaseBean bean = new BookcaseBean();
        bean.setBook_id(id);
        bean.setBook_name(name);
        bean.setChapter_new_name("第10章");
        return bean;
    }

    /** Points the app's client at a fresh stand-in server (RetrofitApi keeps the services it built). */
    static StubServer server() throws Exception {
        return TestServer.start();
    }

    /** Lets time pass (clicks closer than 600 ms apart count once). */
    static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }
}
