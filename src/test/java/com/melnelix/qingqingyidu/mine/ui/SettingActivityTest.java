package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.start.ui.StartActivity;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/** Settings: the copyright page; the cache size and its clearing; deleting the account and signing in again as a new user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Confirms the ConfirmDialog the last tap opened. */
    private static void confirm() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the last tap did not open a visible popup.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvDialogSure).performClick();
    }

    @Test
    public void copyrightOpensTheServersPage() throws Exception {
        StubServer server = TestServer.start();
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            TestServer.await("agreements stored",
                    () -> !SharedPreferencesTool.getSharedPreferencesString("COPYRIGHT_AGREEMENT_URL").isEmpty());
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.clInfo4).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals("版权声明", page.getStringExtra("AGREEMENT"));
            // Opening the URL shows it points at a page actually served, whose body contains the
            // title.
            try (InputStream in = new URL(page.getStringExtra("AGREEMENT_URL")).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("版权声明"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearCache() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 bytes, shown as 2.00KB because 2048 / 1024 = 2.
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tvInfoContent5);
        // This size holds only while page.txt is the only content in the cache directory.
        assertEquals("2.00KB", size.getText().toString());

        activity.findViewById(R.id.clInfo5).performClick();
        confirm();
        // When empty, the size reads 0K, a different format from the non-empty 2.00KB.
        assertEquals("0K", size.getText().toString());
        assertFalse(file.exists());
    }

    @Test
    public void deleteAccount() throws Exception {
        StubServer server = TestServer.start();
        try {
            String oldToken = Account.signIn("mine-old-uuid").getToken();
            // A stored phone and a shelf book give the deletion something to clear.
            SharedPreferencesTool.putSharedPreferences("USER_PHONE", "13800000000");
            BookDatabase db = BookDatabase.getBookDatabase();
            BookcaseBean book = new BookcaseBean();
            book.setBook_id("1");
            db.bookcaseDao().insertBookcase(book);

            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.tvLogout).performClick();
            confirm();
            // The screen closes only after the new sign-in, so this wait covers the whole delete
            // and re-sign-in sequence.
            TestServer.await("signed in again and closed", activity::isFinishing);

            assertTrue(db.bookcaseDao().getAllBookcaseEntity().isEmpty());
            assertEquals("", SharedPreferencesTool.getSharedPreferencesString("USER_PHONE"));
            String uuid = SharedPreferencesTool.getSharedPreferencesString("USER_UUID");
            assertFalse(uuid.isEmpty());
            // A new non-empty uuid and token that differ from the old ones show that a fresh
            // account was signed in.
            assertNotEquals("mine-old-uuid", uuid);
            String token = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN");
            assertFalse(token.isEmpty());
            assertNotEquals(oldToken, token);
        } finally {
            server.stop();
        }
    }
}
