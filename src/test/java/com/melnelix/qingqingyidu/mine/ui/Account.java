package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;
import com.mivabex.xsyread.tools.NeMa;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test set-up for the mine screens: a fresh stand-in server and a signed-in account on it. */
final class Account {
    private Account() {
    }

    /** Points the app's client and the reader SDK at a fresh stand-in server (their clients keep old urls). */
    static StubServer server() throws Exception {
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
            Object lazy = f.get(null);
            if (!((kotlin.Lazy<?>) lazy).isInitialized()) continue;
            String api = f.getName().substring(0, f.getName().length() - "$delegate".length());
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, RetrofitOkHttpClient.INSTANCE.getRetrofit().create(RetrofitApi.class.getDeclaredMethod("get" + api).getReturnType()));
        }
        return server;
    }

    /** Signs in a new account by uuid (as the app does at start) and stores what the app stores. */
    static LoginResponse.DataDTO signIn(String uuid) {
        LoginRequest request = new LoginRequest();
        request.setLogin_type("6");
        request.setUuid(uuid);
        LoginResponse.DataDTO data = RetrofitApi.INSTANCE.getSTART_API().login(request).blockingGet().getData();
        SharedPreferencesTool.putSharedPreferences("USER_UUID", uuid);
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", data.getToken());
        SharedPreferencesTool.putSharedPreferences("USER_ID", String.valueOf(data.getUser_id()));
        return data;
    }

    /** Lets time pass (clicks closer than 600 ms apart count once; the app reads the wall clock). */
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
