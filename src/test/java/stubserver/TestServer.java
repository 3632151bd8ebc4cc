package stubserver;

import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.tools.NeMa;

import java.lang.reflect.Field;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

/** Test set-up shared by the screen tests: the app and the reader SDK pointed at a fresh stand-in server. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts a stand-in server; the clients, which keep the url they were built with, are rebuilt. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("qq.api.url", server.baseUrl());
        System.setProperty("xsy.api.url", server.baseUrl());
        RetrofitOkHttpClient.INSTANCE.createRetrofit();
        reset(NeMa.class, "instance");
        // screens of earlier tests stay subscribed to the shared bus and would answer this test's events
        reset(EventBus.class, "defaultInstance");
        for (Field f : RetrofitApi.class.getDeclaredFields()) {
            if (!f.getName().endsWith("$delegate")) continue;
            f.setAccessible(true);
            Lazy<?> lazy = (Lazy<?>) f.get(null);
            if (!lazy.isInitialized()) continue;
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            String api = f.getName().substring(0, f.getName().length() - "$delegate".length());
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
}
