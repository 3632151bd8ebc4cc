/*
 * Signs in and opens personal information, then waits for the user-info reply to fill the rows
 * with the account's nickname and unbound phone. The nickname row opens ModifyDialog, and
 * confirming a new name must update both the row and the server's stored nickname. The server is
 * stopped in finally.
 */
package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.widget.ModifyDialog;
import com.melnelix.qingqingyidu.start.api.bean.LoginResponse;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;

/** Personal information: the user-info reply fills the rows; the nickname dialog renames the user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Test
    public void nicknameChange() throws Exception {
        StubServer server = TestServer.start();
        try {
            LoginResponse.DataDTO user = Account.signIn("mine-profile");
            PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
            TextView nickname = activity.findViewById(R.id.tvInfoContent1);
            // The nickname row shows the nickname returned at sign-in once the reply arrives.
            TestServer.await("user info shown", () -> user.getNick_name().equals(nickname.getText().toString()));
            // A new account has no phone, so the phone row shows the not-bound text.
            assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tvInfoContent3)).getText().toString());

            activity.findViewById(R.id.clInfo1).performClick();
            // Lets 100 ms pass so the dialog fragment is added and can be found by its tag.
            TestServer.passWallClock(100);
            ModifyDialog dialog = (ModifyDialog) activity.getSupportFragmentManager().findFragmentByTag("ModifyDialog");
            // The dialog opens with the current nickname filled in; etName is a public field of
            // the dialog.
            assertEquals(user.getNick_name(), dialog.etName.getText().toString());
            dialog.etName.setText("新名字");
            dialog.getDialog().findViewById(R.id.tvDialogSure).performClick();
            // The row updates first; the server is then queried again to show the change was
            // stored there as well.
            TestServer.await("nickname changed", () -> "新名字".equals(nickname.getText().toString()));
            assertEquals("新名字", RetrofitApi.INSTANCE.getMINE_API().getInfo().blockingGet().getData().getNick_name());
        } finally {
            server.stop();
        }
    }
}
