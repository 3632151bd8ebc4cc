/*
 * Checks how FeedbackModel routes one network reply to the IBaseNetworkCallback it was given. Each
 * test sets the static reply, sends feedback, and compares the text that the callback appended to
 * calls. setUp replaces RxJava's io and main-thread schedulers with the trampoline, so the whole
 * request runs on the test thread before sendFeedback returns. It then builds a Retrofit whose
 * OkHttp interceptor answers every request from reply without opening a socket, and installs it.
 * tearDown resets both scheduler hooks so that later tests get the normal schedulers back.
 */
package com.melnelix.qingqingyidu.base;

import static org.junit.Assert.assertEquals;

import com.melnelix.qingqingyidu.mine.api.MineApi;
import com.melnelix.qingqingyidu.mine.mvvm.model.FeedbackModel;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitConfigurationKt;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitOkHttpClient;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** A reply reaches the view model's callback by its code: 0 → success, other → error, no reply → failure. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCodeSplitTest {
    /** The server's next reply body; null makes the call fail. */
    static String reply;

    /**
     * Records the callbacks in the order they arrive. Because it belongs to the instance, each
     * test starts empty, so an extra or repeated callback shows up as a longer string and fails
     * the equality check.
     */
    private final StringBuilder calls = new StringBuilder();

    /**
     * success records the response by getResponseName and error records it by getMsg, so each
     * assertion also shows which field reached the callback. untie ignores the subscription
     * because nothing here disposes it.
     */
    private final IBaseNetworkCallback callback = new IBaseNetworkCallback() {
        @Override public void success(BaseResponse json) { calls.append("success:").append(json.getResponseName()); }
        @Override public void error(BaseResponse json) { calls.append("error:").append(json.getMsg()); }
        @Override public void failure(Throwable e) { calls.append("failure"); }
        @Override public void untie(Disposable disposable) { }
    };

    @Before
    public void setUp() throws Exception {
        // Without the trampoline, the request would finish on another thread after the assertion
        // had already run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The IOException is thrown inside the interceptor, so the call fails before any body
            // exists. The model then has to report it through failure rather than error.
            if (reply == null) throw new IOException("no network");
            // Every reply is HTTP 200, so success versus error is decided only by the code field
            // in the JSON body, never by the HTTP status.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(reply, MediaType.get("application/json"))).build();
        }).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitConfigurationKt.BASE_URL)
                .client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Requests that go through RetrofitOkHttpClient now use this interceptor-backed client.
        RetrofitOkHttpClient.INSTANCE.setRetrofit(retrofit);
        // RetrofitApi keeps the service it built first (another test may have built it): point it here
        Field delegate = RetrofitApi.class.getDeclaredField("MINE_API$delegate");
        delegate.setAccessible(true);
        // The Kotlin lazy delegate is read reflectively. Only when it has already built its
        // service is its cached _value overwritten with a MineApi from this Retrofit. An
        // uninitialized delegate is left unchanged.
        kotlin.Lazy<?> lazy = (kotlin.Lazy<?>) delegate.get(null);
        if (lazy.isInitialized()) {
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, retrofit.create(MineApi.class));
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void codeZeroIsSuccess() {
        // Code 0 with an empty data array must reach success. The assertion expects the response
        // to carry the name sendFeedback.
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":[]}";
        new FeedbackModel(callback).sendFeedback("hello");
        assertEquals("success:sendFeedback", calls.toString());
    }

    @Test
    public void otherCodeIsError() {
        // Any code other than 0 must reach error and carry the server's msg. No data field is
        // needed for this path.
        reply = "{\"code\":1001,\"msg\":\"too long\"}";
        new FeedbackModel(callback).sendFeedback("hello");
        assertEquals("error:too long", calls.toString());
    }

    @Test
    public void noReplyIsFailure() {
        // With null, the interceptor throws, so no JSON is parsed and only failure may be called.
        reply = null;
        new FeedbackModel(callback).sendFeedback("hello");
        assertEquals("failure", calls.toString());
    }
}
