/*
 * Runs canned JSON replies through HandleErrorInterceptor in a real OkHttp client and reads the
 * toast it shows, if any.
 */
package com.melnelix.qingqingyidu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelix.qingqingyidu.utils.retrofit.interceptor.HandleErrorInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A reply with a code other than 0 shows the server's msg; a code-0 reply shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class HandleErrorInterceptorTest {

    private void call(String body) throws Exception {
        // The second interceptor answers every call itself and never proceeds, so no network is
        // used and the interceptor added first gets this canned reply.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HandleErrorInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(body, MediaType.get("application/json"))).build())
                .build();
        // The host is never contacted; closing the response releases its body.
        client.newCall(new Request.Builder().url("http://api.example/api/v1/user/sms").build()).execute().close();
        // The toast is shown through the main looper, so queued main-thread work is run before the
        // checks read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorCodeShowsMsg() throws Exception {
        call("{\"code\":1001,\"msg\":\"验证码错误\"}");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successShowsNothing() throws Exception {
        call("{\"code\":0,\"msg\":\"ok\"}");
        assertNull(ShadowToast.getLatestToast());
    }
}
