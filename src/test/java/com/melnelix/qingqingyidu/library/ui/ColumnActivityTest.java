/*
 * Runs the column screen for one channel against the stub server. The screen takes its channel id
 * and name from intent extras and pages the channel's books into rvColumn under a
 * SmartRefreshLayout. The test drives load-more and refresh, then taps a row and back.
 * refreshNoMore reads the layout's private no-more-data flag through reflection, because the
 * footer state is not otherwise visible to the test.
 */
package com.melnelix.qingqingyidu.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;

/** Column: one channel's books, refresh, load more until no more, row tap and back. */
@RunWith(RobolectricTestRunner.class)
public class ColumnActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesThroughTheColumn() throws Exception {
        // CHAN_ID selects the channel requested from the server; CHAN_NAME becomes the title.
        Intent intent = new Intent().putExtra("CHAN_ID", "12").putExtra("CHAN_NAME", "热门连载");
        ColumnActivity activity = Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rvColumn);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("热门连载", ((TextView) activity.findViewById(R.id.tvTitleCenter)).getText().toString());
        // the column has 11 books: a page of 10, then 1 more
        TestServer.await("first page", () -> rows.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        TestServer.await("second page", () -> rows.getAdapter().getItemCount() == 11);

        // page 3 is empty: nothing is added and the footer says there is no more
        TestServer.pass(2000);
        refresh.autoLoadMore();
        // Both conditions must hold, the idle None state and the no-more flag, so the check does
        // not run while the load is still in progress.
        TestServer.await("no more data", () -> refresh.getState() == RefreshState.None && refreshNoMore(refresh));
        assertEquals(11, rows.getAdapter().getItemCount());

        // a refresh asks for page 1 again and replaces the rows
        refresh.autoRefresh();
        // 2000 ms passes after triggering the refresh, so the next wait does not see a None state
        // from before the refresh began.
        TestServer.pass(2000);
        TestServer.await("refreshed", () -> refresh.getState() == RefreshState.None);
        // Back to 10 rows: the refresh replaced the 11 rows with page 1 instead of appending to
        // them.
        assertEquals(10, rows.getAdapter().getItemCount());

        TestServer.row(rows, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first row is book 1001, and its id is passed under BOOK_ID.
        assertEquals("1001", details.getStringExtra("BOOK_ID"));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A missing or inaccessible mFooterNoMoreData field fails the test with an AssertionError
     * rather than returning false.
     */
    private static boolean refreshNoMore(SmartRefreshLayout refresh) {
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            f.setAccessible(true);
            return f.getBoolean(refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
