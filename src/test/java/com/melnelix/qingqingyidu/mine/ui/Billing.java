package com.melnelix.qingqingyidu.mine.ui;

import android.content.Intent;

import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.WebPayHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The stand-in server for the billing tests: the app and the reader SDK point at it, and the SDK
 * is signed in (billing needs its token).
 */
public final class Billing {
    private Billing() {
    }

    public static StubServer start() throws Exception {
        StubServer server = TestServer.start();
        AtomicBoolean signedIn = new AtomicBoolean();
        XsyReader.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "official",
                "billing-" + System.nanoTime(), true, user -> signedIn.set(true));
        TestServer.await("SDK sign-in", signedIn::get);
        return server;
    }

    /** The reader comes back from the web pay page, which makes the SDK ask for the order's status. */
    public static void returnFromPayPage() {
        Robolectric.buildActivity(WebPayHelper.class, new Intent().putExtra("url", "about:blank"))
                .setup().pause().resume();
    }
}
