package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelix.qingqingyidu.start.api.bean.LoginRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TestServer;

/** Test set-up for the mine screens: a fresh stand-in server and a signed-in account on it. */
final class Account {
    private Account() {
    }

    /** Points the app's client and the reader SDK at a fresh stand-in server (their clients keep old urls). */
    static StubServer server() throws Exception {
        return TestServer.start();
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
