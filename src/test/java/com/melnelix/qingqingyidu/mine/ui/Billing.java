/*
 * Starts the test server and signs in both the reader SDK and the app before a billing test runs.
 * payNextInAlipay makes the next Alipay payment mark its current order paid on the server and then
 * succeed.
 */
package com.melnelix.qingqingyidu.mine.ui;

import com.alipay.sdk.app.PayTask;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.PayHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The stand-in server for the billing tests: the app and the reader SDK point at it, and both are
 * signed in, as at the app's start (billing needs the SDK's token).
 */
public final class Billing {
    private Billing() {
    }

    public static StubServer start() throws Exception {
        StubServer server = TestServer.start();
        AtomicBoolean signedIn = new AtomicBoolean();
        // The nanoTime suffix gives the SDK a new user name on every start; the callback sets
        // signedIn once the SDK reports a user.
        XsyReader.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "official",
                "billing-" + System.nanoTime(), true, user -> signedIn.set(true));
        // SDK sign-in completes through the callback, so start waits for it before signing in the
        // app.
        TestServer.await("SDK sign-in", signedIn::get);
        // The app account also gets a fresh nanoTime-based uuid, so it never reuses an earlier
        // account.
        Account.signIn("billing-" + System.nanoTime());
        return server;
    }

    /** The reader pays the next Alipay payment: its order is marked paid and Alipay answers success. */
    public static void payNextInAlipay() {
        // The order id is read inside the callback when the payment runs, so it is whatever order
        // PayHelper holds at that time.
        PayTask.payNext(() -> StubServer.markOrderPaid(PayHelper.INSTANCE.getOrder_id()));
    }
}
