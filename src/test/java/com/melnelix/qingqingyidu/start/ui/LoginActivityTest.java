/*
 * Drives LoginActivity against the TestServer. It first hits the field checks in their fixed order
 * (agreement, then phone, then code), then requests an SMS code and watches its countdown, and
 * finally logs in with the code the server reports through smsCode. click sleeps past the
 * activity's click throttle so every tap counts; type sets a field's text directly. A successful
 * login shows up as the activity finishing, the stored phone and token, and a LoginEvent caught by
 * the subscriber registered in setUp.
 */
package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment;
import com.melnelix.qingqingyidu.start.event.LoginEvent;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestServer;

/** Login by phone and SMS code: field checks, the code request and its countdown, login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800138000";
    private StubServer server;
    /**
     * LoginEvents posted since setUp.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Set by each test before click and type use it.
     */
    private LoginActivity activity;

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Thread.sleep(650); // BaseActivity lets one click through per 600 ms
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void checksFieldsSendsCodeAndLogsIn() throws Exception {
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "uuid-of-this-device"); // made at first start
        BookcaseFragment.bookcaseList.clear(); // no local books: login goes straight to the server
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty field stops the login at the first failed check, so each click leaves the
        // toast of the next check in order.
        click(R.id.login_btn);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        // Tapping the clause text also ticks the agreement box.
        click(R.id.tv_clause1);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agree)).isChecked());
        click(R.id.login_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_number, PHONE);
        click(R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A seven-digit number is rejected before any code request is made.
        type(R.id.et_phone_number, "1380013");
        click(R.id.tv_get_code);
        assertEquals("输入的手机号有误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_number, PHONE);
        click(R.id.tv_get_code);
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        // The button is disabled as soon as the request starts the countdown.
        assertFalse(getCode.isEnabled());
        TestServer.await("sms code", () -> server.smsCode(PHONE) != null);
        // After one second the countdown shows 59, one step down from 60.
        TestServer.pass(1000);
        assertEquals("59S 重新获取", getCode.getText().toString());

        type(R.id.et_code, server.smsCode(PHONE));
        click(R.id.login_btn);
        TestServer.await("login", activity::isFinishing);
        assertEquals(PHONE, SharedPreferencesTool.getSharedPreferencesString("USER_PHONE"));
        assertFalse(SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN").isEmpty());
        assertTrue(events.get(0) instanceof LoginEvent);
        // Once 60 seconds have passed the countdown is over and the button is enabled again, even
        // though the activity is already finishing.
        TestServer.pass(60_000);
        assertTrue(getCode.isEnabled());
    }
}
