package com.melnelix.qingqingyidu.library.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TestServer;

/** Test set-up for the library screens: the stand-in server, waiting for replies, letting time pass. */
final class Catalog {
    private Catalog() {
    }

    /** A fresh stand-in server; RetrofitApi's services keep the url they were built with, so they are rebuilt. */
    static StubServer start() throws Exception {
        return TestServer.start();
    }

    /** Lets time pass on Robolectric's clock (clicks closer than 600 ms apart count once). */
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
