/*
 * Signs in, then presses send on the feedback screen twice. With an empty input a toast must
 * appear and the server's feedback list must stay empty. After text is entered, the message must
 * appear in the list, the input must clear, the server must store the text, and the laid-out row
 * must show it as the user's own message. The server is stopped in finally.
 */
package com.melnelix.qingqingyidu.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.api.bean.SendFeedbackResponse;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestServer;

/** Feedback: an empty message is refused without a request; a message is sent and shown as the user's. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyMessageRefusedThenSent() throws Exception {
        StubServer server = TestServer.start();
        try {
            Account.signIn("mine-feedback");
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            activity.findViewById(R.id.tvSend).performClick();
            assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
            // The server's list is still empty, which shows the refused send made no request.
            assertTrue(RetrofitApi.INSTANCE.getMINE_API().getFeedback().blockingGet().getData().getMsg_list().isEmpty());

            EditText input = activity.findViewById(R.id.etProblem);
            input.setText("书架同步慢");
            // Wall-clock time passes between the two send taps so the second tap is handled as a
            // new click.
            TestServer.passWallClock(700);
            activity.findViewById(R.id.tvSend).performClick();
            RecyclerView list = activity.findViewById(R.id.rvFeedback);
            TestServer.await("message listed", () -> list.getAdapter().getItemCount() == 1);
            // A sent message clears the input box.
            assertEquals("", input.getText().toString());
            List<SendFeedbackResponse.FeedbackDTO> stored = RetrofitApi.INSTANCE.getMINE_API().getFeedback().blockingGet().getData().getMsg_list();
            assertEquals("书架同步慢", stored.get(0).getMsg());

            // The list must be measured and laid out before getChildAt returns a row; here it is
            // given 1080 by 1500 pixels.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1500);
            // The user's own message row shows its tvMyMsg view.
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvMyMsg).getVisibility());
        } finally {
            server.stop();
        }
    }
}
