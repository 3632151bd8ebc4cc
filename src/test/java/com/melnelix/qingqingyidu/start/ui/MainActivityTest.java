/*
 * Covers MainActivity against the TestServer: the privacy dialog on first start, tabs and pager
 * moving together, the version check and update download, and the two-press back exit. open builds
 * the activity and calls TestServer.pass(0) before anything is read. Tests that are not about the
 * dialog store USER_PROTOCOL_IS_AGREE first, so the dialog does not appear. updatePrompt sets the
 * installed version name in Robolectric's package info and waits until the update popup is
 * showing.
 */
package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.login.view.MainViewModel;

import com.flyco.tablayout.CommonTabLayout;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.event.AddBookEvent;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.UninitializedPropertyAccessException;

import stubserver.StubServer;
import stubserver.TestServer;

/** Main screen: privacy dialog, tabs and pager, version check and update download, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        StandIn.releaseTabs();
    }

    @After
    public void tearDown() {
        StandIn.releaseTabs();
        server.stop();
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.pass(0);
        return activity;
    }

    /**
     * Looks the dialog up by its tag, and returns null when it is not shown.
     */
    private static DialogFragment privacyDialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppPrivateDialog");
    }

    @Test
    public void agreeingStoresItAndAsksForGender() {
        MainActivity activity = open();
        DialogFragment dialog = privacyDialog(activity);
        String terms = ((TextView) dialog.getDialog().findViewById(R.id.tv_agreement_detail)).getText().toString();
        assertTrue(terms.contains("《用户协议》和《隐私协议》"));
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SexSelectionActivity.class.getName(), next.getComponent().getClassName());
        // IS_START true puts SexSelectionActivity in its first-start mode, where a tap saves and
        // closes.
        assertTrue(next.getBooleanExtra("IS_START", false));
        assertFalse(activity.isFinishing());
        // agreed: the next start shows no dialog
        assertEquals(null, privacyDialog(open()));
    }

    @Test
    public void leavingTheTermsClosesTheApp() {
        MainActivity activity = open();
        privacyDialog(activity).getDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancelling finishes the activity and leaves the agreement unstored.
        assertFalse(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false));
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true);
        MainActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.common_tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // a book added elsewhere switches to the library tab
        EventBus.getDefault().post(new AddBookEvent());
        // The event is posted on the test thread, and the pager and tab have already moved to
        // index 1 when it returns.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
    }

    private static PopupWindow updatePrompt() throws InterruptedException {
        return updatePrompt("0.9");
    }

    private static PopupWindow updatePrompt(String installed) throws InterruptedException {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true);
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is written into the shadow's package info, so the version
        // check compares this value with the server's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        MainViewModel viewModel = new ViewModelProvider(open()).get(MainViewModel.class);
        TestServer.await("update prompt", () -> {
            try {
                // The getter throws UninitializedPropertyAccessException until the server's answer
                // has set up the popup, so that case counts as not shown yet.
                return viewModel.getUpdateUtil().getPopupWindow().isShowing();
            } catch (UninitializedPropertyAccessException notYet) {
                return false;
            }
        });
        return viewModel.getUpdateUtil().getPopupWindow();
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        PopupWindow prompt = updatePrompt();
        TextView later = prompt.getContentView().findViewById(R.id.tv_update_cancel);
        // The later button is visible and closes the popup, so this update can be put off.
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void threePartInstalledVersionIsComparedPartByPart() throws Exception {
        // Compared part by part with the server's 1.0, the first parts are 0 and 1. Since 0 is
        // less, 0.9.5 is older and the prompt shows.
        assertTrue(updatePrompt("0.9.5").isShowing());
    }

    @Test
    public void updateNowDownloadsThePackageTheServerServes() throws Exception {
        updatePrompt().getContentView().findViewById(R.id.tv_update_confirm).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download enqueued. The inner shadowOf is needed to read the
        // request's Uri.
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertEquals(server.baseUrl() + "/download/app-1.0.apk", url);
        // A real HTTP request to that URL returns 200, showing the stub server serves the package
        // it points to.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void backOnceWarnsTwiceLeaves() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true);
        MainActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (onKeyDown returns true) and only warns. The second press
        // comes with no time passing in between, so it finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
