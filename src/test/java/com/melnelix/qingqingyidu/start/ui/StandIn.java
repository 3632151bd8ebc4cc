package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment;
import com.melnelix.qingqingyidu.library.ui.LibraryFragment;
import com.melnelix.qingqingyidu.mine.ui.MineFragment;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.tools.NeMa;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

import stubserver.StubServer;

/**
 * Points the app's client and the reader SDK at a fresh stand-in server. Robolectric keeps static state from
 * test to test, so the SDK's client and RetrofitApi's services, which keep the url they were built with, are
 * built again against it.
 */
final class StandIn {
    private StandIn() {
    }

    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("qq.api.url", server.baseUrl());
        System.setProperty("xsy.api.url", server.baseUrl());
        RetrofitOkHttpClient.INSTANCE.createRetrofit();
        Field nema = NeMa.class.getDeclaredField("instance");
        nema.setAccessible(true);
        nema.set(null, null);
        for (Field f : RetrofitApi.class.getDeclaredFields()) {
            if (!f.getName().endsWith("$delegate")) continue;
            f.setAccessible(true);
            Lazy<?> lazy = (Lazy<?>) f.get(null);
            if (!lazy.isInitialized()) continue;
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            String api = f.getName().substring(0, f.getName().length() - "$delegate".length());
            Class<?> type = RetrofitApi.class.getDeclaredMethod("get" + api).getReturnType();
            value.set(lazy, RetrofitOkHttpClient.INSTANCE.getRetrofit().create(type));
        }
        return server;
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
