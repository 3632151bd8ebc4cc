package com.melnelix.qingqingyidu.library.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test set-up for the library screens: the stand-in server, waiting for replies, letting time pass. */
final class Catalog {
    private Catalog() {
    }

    /** A fresh stand-in server; RetrofitApi's services keep the url they were built with, so they are rebuilt. */
    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("qq.api.url", server.baseUrl());
        System.setProperty("xsy.api.url", server.baseUrl());
        RetrofitOkHttpClient.INSTANCE.createRetrofit();
        Field lazyField = RetrofitApi.class.getDeclaredField("LIBRARY_API$delegate");
        lazyField.setAccessible(true);
        Object lazy = lazyField.get(null);
        if (((kotlin.Lazy<?>) lazy).isInitialized()) {
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, RetrofitOkHttpClient.INSTANCE.getRetrofit().create(
                    com.melnelix.qingqingyidu.library.api.LibraryApi.class));
        }
        return server;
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
