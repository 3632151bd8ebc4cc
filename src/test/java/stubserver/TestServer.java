/*
 * Points the app's Retrofit client and the reader SDK at one stub server per test through system
 * properties, then replaces what was built against an earlier url: the Retrofit instance, the
 * SDK's network singleton and the created Kotlin lazy API fields of RetrofitApi. The helpers after
 * it let replies, timers and layout happen under Robolectric.
 */
package stubserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.tools.NetManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

/** Test set-up shared by the tests: a fresh stand-in server for the app and the reader SDK, waiting for replies, letting time pass. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts a stand-in server; the clients, which keep the url they were built with, are rebuilt. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("qq.api.url", server.baseUrl());
        System.setProperty("xsy.api.url", server.baseUrl());
        // Must follow the properties, because the client keeps the url it is built with.
        RetrofitOkHttpClient.INSTANCE.createRetrofit();
        reset(NetManager.class, "instance");
        // screens of earlier tests stay subscribed to the shared bus and would answer this test's events
        reset(EventBus.class, "defaultInstance");
        // Kotlin compiles each lazy property of RetrofitApi to a static field ending in $delegate
        // that holds a Lazy; a value already created in one is swapped for an interface made by
        // the new Retrofit.
        for (Field f : RetrofitApi.class.getDeclaredFields()) {
            if (!f.getName().endsWith("$delegate")) continue;
            f.setAccessible(true);
            Lazy<?> lazy = (Lazy<?>) f.get(null);
            // A Lazy not yet used holds nothing built against the old url, so it is left alone.
            if (!lazy.isInitialized()) continue;
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            String api = f.getName().substring(0, f.getName().length() - "$delegate".length());
            // The getter's return type names the interface to create.
            value.set(lazy, RetrofitOkHttpClient.INSTANCE.getRetrofit().create(
                    RetrofitApi.class.getDeclaredMethod("get" + api).getReturnType()));
        }
        return server;
    }

    private static void reset(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Stops the server and points the clients built after it back at their default urls. */
    public static void stop(StubServer server) {
        System.clearProperty("qq.api.url");
        System.clearProperty("xsy.api.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time at most; after that the assertion fails with the given
        // message.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives network threads time to deliver; the next idle runs what they posted
            // to the main thread.
            Thread.sleep(20);
        }
        // Checked once more, so a condition met during the last round still passes.
        assertTrue(what, done.getAsBoolean());
    }

    /** Lets time pass on Robolectric's clock (timers and delayed posts). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays a list out on a tall screen (Robolectric draws none) and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // measure(0, 0) asks with unspecified sizes; the 1080 by 10000 layout binds every row that
        // fits in that height.
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets wall-clock time pass too: the app's 600 ms click guard reads the wall clock. */
    public static void passWallClock(long millis) throws InterruptedException {
        // Both clocks move: the sleep for code that reads the wall clock, then the Robolectric
        // clock for posted work.
        Thread.sleep(millis);
        pass(millis);
    }
}
