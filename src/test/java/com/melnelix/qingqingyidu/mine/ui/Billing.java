package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.NeMa;
import com.mivabex.xsyread.tools.WebPayHelper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The stand-in server for the billing tests: the app and the reader SDK point at it, and the SDK
 * is signed in (billing needs its token).
 */
public final class Billing {
    private Billing() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("qq.api.url", server.baseUrl());
        System.setProperty("xsy.api.url", server.baseUrl());
        RetrofitOkHttpClient.INSTANCE.createRetrofit();
        Field nema = NeMa.class.getDeclaredField("instance");
        nema.setAccessible(true);
        nema.set(null, null);
        // RetrofitApi's services keep the url they were first built with
        for (Field f : RetrofitApi.class.getDeclaredFields()) {
            if (!f.getName().endsWith("$delegate")) continue;
            f.setAccessible(true);
            Object lazy = f.get(null);
            if (!((kotlin.Lazy<?>) lazy).isInitialized()) continue;
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            String api = f.getName().substring(0, f.getName().length() - "$delegate".length());
            value.set(lazy, RetrofitOkHttpClient.INSTANCE.getRetrofit().create(
                    RetrofitApi.class.getDeclaredMethod("get" + api).getReturnType()));
        }
        AtomicBoolean signedIn = new AtomicBoolean();
        XsyReader.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "official",
                "billing-" + System.nanoTime(), true, user -> signedIn.set(true));
        await("SDK sign-in", signedIn::get);
        return server;
    }

    public static void stop(StubServer server) {
        System.clearProperty("qq.api.url");
        System.clearProperty("xsy.api.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** The reader comes back from the web pay page, which makes the SDK ask for the order's status. */
    public static void returnFromPayPage() {
        Robolectric.buildActivity(WebPayHelper.class, new Intent().putExtra("url", "about:blank"))
                .setup().pause().resume();
    }
}
