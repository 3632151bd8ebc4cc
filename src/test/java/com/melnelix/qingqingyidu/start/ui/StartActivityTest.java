/*
 * Drives the launch screen, the splash screen and the uuid sign-in presenter under Robolectric
 * against a stub server that setUp starts fresh for each test. Results that arrive on network
 * threads are read back from the stored preferences or from callbacks, and TestServer.await pumps
 * the main looper until they show up. The next screen is read from the shadow's queue of started
 * intents; each getNextStartedActivity call takes one intent off it.
 */
package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.melnelix.qingqingyidu.ad.ui.SplashActivity;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import app.presenter.user.StartupPresenter;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

/** Launch: uuid made once and kept, SDK and uuid sign-in, ad keys and agreement urls stored, routing. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A key never written reads as the empty string here, so the waits below test isEmpty rather
     * than null.
     */
    private static String pref(String key) {
        return SharedPreferencesTool.getSharedPreferencesString(key);
    }

    @Test
    public void firstStartMakesUuidSignsInAndGoesToMainUntilTermsAreAgreed() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The sign-in reply comes back on another thread, so the main looper is pumped until the
        // token is stored and the screen has finished.
        TestServer.await("uuid sign-in", () -> !pref("USER_TOKEN").isEmpty() && start.isFinishing());
        String uuid = pref("USER_UUID");
        assertFalse(uuid.isEmpty());
        // With the terms not yet agreed, the first launch routes to the main screen rather than
        // the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        TestServer.await("ad and agreement config", () -> !pref("PRIVACY_AGREEMENT_URL").isEmpty() && !pref("AD_KEY").isEmpty());
        assertEquals("stub-splash-formal", pref("AD_KEY"));
        assertEquals("stub-splash-backup", pref("BACKUP_AD_KEY"));
        assertTrue(pref("USER_AGREEMENT_URL").endsWith("/page/agreement/user.html"));

        // later start, terms agreed, not VIP, ad key stored: straight to the splash ad; the stored uuid signs
        // in again to the same account
        String token = pref("USER_TOKEN");
        // Cleared so the wait below sees only the token of the new sign-in; the old one would
        // satisfy it at once.
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", null);
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true);
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Asserted without a wait: from these stored values the route to the splash is taken
        // during setup.
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        TestServer.await("second sign-in", () -> !pref("USER_TOKEN").isEmpty());
        // Same uuid, same token: the server gives a stored uuid its earlier account.
        assertEquals(token, pref("USER_TOKEN"));
        assertEquals(uuid, pref("USER_UUID"));

        // the ad stand-in loads nothing, so the splash goes on to the main screen
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built with the intent the launch screen sent, so the splash gets what it was started
        // with.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        TestServer.await("splash leaves", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedOrFailedUuidSignInIsReported() throws Exception {
        List<String> heard = new ArrayList<>();
        StartupPresenter presenter = new StartupPresenter(new IBaseNetworkCallback() {
            public void success(BaseResponse json) { heard.add("success"); }
            public void error(BaseResponse json) { heard.add("error " + json.getMsg()); }
            public void failure(Throwable e) { heard.add("failure"); }
            public void untie(Disposable disposable) { }
        });
        // An empty uuid is refused by the server with an error code and message, which reaches
        // error(), not failure().
        presenter.loginWithUuid("", 0, "", 0, 0, "", "");
        TestServer.await("refusal", () -> !heard.isEmpty());
        // With the server gone, the second call fails before any reply, which reaches failure().
        server.stop();
        presenter.loginWithUuid("uuid", 0, "", 0, 0, "", "");
        TestServer.await("failure", () -> heard.size() == 2);
        assertEquals(List.of("error 缺少参数 uuid", "failure"), heard);
    }

    @Test
    public void splashStartsMainOnceWhenTheUserComesBackFromAClickedAd() {
        // permissions not granted, so no ad loads; the ad SDK's platform and click are set by hand.
        // On the deferred-dismiss platform the ad is clicked, its page hides the splash, the user comes back
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Drops whatever setup already started, so only the start caused by coming back from the
        // ad is seen.
        shadowOf(splash).clearNextStartedActivities();
        splash.baiduSplashAd = true;
        splash.adListener.onAdClicked();
        // Leaving for the ad page and coming back, as the activity lifecycle sees it.
        controller.pause().stop().restart().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The queue is now empty, so the main screen was started exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
