/*
 * Signs in an account, enters a phone number on the bind screen and requests a code, then reads
 * the code the stub server issued for that number. It binds with that code and checks the phone in
 * both the app's preferences and the server's user info. The server is stopped in finally, so a
 * failed assertion does not leave it running.
 */
package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;

/** Bind phone: the SMS code, then binding stores the phone on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void bindStoresPhone() throws Exception {
        StubServer server = TestServer.start();
        try {
            Account.signIn("mine-bind");
            BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
            String phone = "13912345678";
            ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText(phone);
            activity.findViewById(R.id.tvGetCode).performClick();
            // The get-code button is disabled immediately after the tap, before any reply.
            assertFalse(activity.findViewById(R.id.tvGetCode).isEnabled());
            // The wait polls the server until it has issued a code for exactly this number.
            TestServer.await("code sent", () -> server.smsCode(phone) != null);

            ((EditText) activity.findViewById(R.id.etCode)).setText(server.smsCode(phone));
            // 700 ms of wall-clock time passes before the bind tap, the same gap the other tests
            // leave between two taps on one screen.
            TestServer.passWallClock(700);
            activity.findViewById(R.id.tvBind).performClick();
            // isFinishing is the signal that binding finished and the screen closed.
            TestServer.await("bound and closed", activity::isFinishing);
            assertEquals(phone, SharedPreferencesTool.getSharedPreferencesString("USER_PHONE"));
            assertEquals(phone, RetrofitApi.INSTANCE.getMINE_API().getInfo().blockingGet().getData().getPhone());
        } finally {
            server.stop();
        }
    }
}
