package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment;
import com.melnelix.qingqingyidu.library.ui.LibraryFragment;
import com.melnelix.qingqingyidu.mine.ui.MineFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Points the app's client and the reader SDK at a fresh stand-in server. Robolectric keeps static state from
 * test to test, so the SDK's client and RetrofitApi's services, which keep the url they were built with, are
 * built again against it.
 */
final class StandIn {
    private StandIn() {
    }

    static StubServer start() throws Exception {
        return TestServer.start();
    }

    /**
     * The main screen's tabs are process-wide singletons; a screen that an earlier test left open may still host
     * them (a fragment added to one container cannot be added to another), so they are taken off it.
     */
    static void releaseTabs() {
        for (Fragment tab : new Fragment[]{BookcaseFragment.sBookcaseFragment, LibraryFragment.instance,
                MineFragment.sMineFragment}) {
            if (tab.isAdded()) tab.getParentFragmentManager().beginTransaction().remove(tab).commitNowAllowingStateLoss();
        }
    }

    /** Lets time pass on Robolectric's clock (the main looper's delayed work). */
    static void pass(long millis) {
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
