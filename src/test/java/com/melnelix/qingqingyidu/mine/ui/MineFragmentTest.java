/*
 * Signs in and renames the user on the server, then writes different values into the stored
 * preference fields, so the test can tell which source the mine tab shows. Right after commitNow
 * the header must hold the stored values. Once the user-info reply arrives, the server's nickname
 * and user number replace them. The test then lays out the menu list and taps its feedback row to
 * check which screen opens.
 */
package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserInfoRequest;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;

/** The mine tab shows the stored user at once, then the user-info reply (the default avatar without a cover); its menu opens the screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void headerFromStoredFieldsThenUserInfo() throws Exception {
        StubServer server = TestServer.start();
        try {
            LoginResponse.DataDTO user = Account.signIn("mine-header");
            ModifyUserInfoRequest rename = new ModifyUserInfoRequest();
            rename.setNick_name("阅读者");
            // The server now holds a nickname that differs from the stored one written next.
            RetrofitApi.INSTANCE.getMINE_API().modifyUserInfo(rename).blockingGet();
            // These stored values differ from the server's, so each assertion shows where its text
            // came from; gold and the VIP flag are stored as ints, the rest as strings.
            SharedPreferencesTool.putSharedPreferences("USER_NICK_NAME", "旧名字");
            SharedPreferencesTool.putSharedPreferences("USER_NUMBER", "100");
            SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", 7);
            SharedPreferencesTool.putSharedPreferences("USER_IS_VIP", 1);
            SharedPreferencesTool.putSharedPreferences("USER_VIP_EXPIRE_TIME", "2030-01-01");

            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MineFragment fragment = MineFragment.Companion.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View root = fragment.requireView();
            TextView name = root.findViewById(R.id.tvName);
            // Read immediately after commitNow, before any reply, so the text must come from
            // preferences.
            assertEquals("旧名字", name.getText().toString());
            assertEquals("ID: 100", ((TextView) root.findViewById(R.id.tvID)).getText().toString());
            assertEquals("7", ((TextView) root.findViewById(R.id.tvBookGoldNum)).getText().toString());
            assertEquals("已开通会员", ((TextView) root.findViewById(R.id.tvVipContent1)).getText().toString());
            assertEquals("到期时间: 2030-01-01", ((TextView) root.findViewById(R.id.tvVipContent2)).getText().toString());
            // With the VIP flag set to 1, the open button is hidden.
            assertEquals(View.GONE, root.findViewById(R.id.tvOpen).getVisibility());

            // The nickname switches once the user-info reply is applied; the ID line then shows
            // the number returned at sign-in.
            TestServer.await("user info shown", () -> "阅读者".equals(name.getText().toString()));
            assertEquals("ID: " + user.getUser_number(), ((TextView) root.findViewById(R.id.tvID)).getText().toString());
            // a new user has no cover: the default avatar stays
            TestServer.passWallClock(300);
            assertNotNull(((ImageView) root.findViewById(R.id.ivAvatar)).getDrawable());

            RecyclerView menu = root.findViewById(R.id.rvMineContent);
            // Laying out the menu creates its rows, so getChildCount counts the rows that fit in
            // that height.
            menu.measure(0, 0);
            menu.layout(0, 0, 1080, 2000);
            for (int i = 0; i < menu.getChildCount(); i++) {
                View row = menu.getChildAt(i);
                // Rows are matched by their label rather than their position.
                if ("意见反馈".equals(((TextView) row.findViewById(R.id.tvMineContent)).getText().toString())) row.performClick();
            }
            assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
