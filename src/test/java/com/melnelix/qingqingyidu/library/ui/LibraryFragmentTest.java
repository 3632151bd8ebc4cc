/*
 * Hosts the library fragment in a plain AppCompatActivity against the stub server and checks the
 * channel flow. Channel tabs come from the server, and the first channel page in the ViewPager
 * shows a banner plus rows of headers and books. Taps on a slide, a book and a header's more
 * button start the details or column screens. The page is reached through the pager adapter's
 * instantiateItem, which for a fragment pager adapter returns the fragment already added for that
 * position. A final recreate checks that the restored page loads its rows again.
 */
package com.melnelix.qingqingyidu.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnelix.qingqingyidu.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

/** Library tab: channel tabs from the channel list, a channel page with banner and rows, taps on them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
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
    public void channelTabsAndChannelPage() throws Exception {
        // setup runs the activity through create, start and resume, so the fragment can be added
        // at once.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        // commitNow adds the fragment synchronously, so its views can be found on the following
        // lines.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LibraryFragment.Companion.getInstance()).commitNow();
        SlidingTabLayout tabs = activity.findViewById(R.id.ctType);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // There is one tab per channel in the reply, three in all.
        TestServer.await("channel tabs", () -> tabs.getTabCount() == 3);
        assertEquals("男生", tabs.getTitleView(0).getText().toString());
        assertEquals("出版", tabs.getTitleView(2).getText().toString());

        View page = ((LibraryContentFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView rows = page.findViewById(R.id.rvLibraryBook);
        Banner banner = page.findViewById(R.id.banner);
        TestServer.await("channel rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // 主编力荐 (5 books) then 热门连载 (11 books, 6 shown on the page), each after its header row
        assertEquals(1 + 5 + 1 + 6, rows.getAdapter().getItemCount());
        // The banner holds two real slides, not counting any copies used for looping.
        assertEquals(2, banner.getRealCount());
        View header = TestServer.row(rows, 0);
        assertEquals("主编力荐", ((TextView) header.findViewById(R.id.tvTypeName)).getText().toString());
        View firstBook = TestServer.row(rows, 1);
        assertEquals("剑起苍澜", ((TextView) firstBook.findViewById(R.id.tvBookName)).getText().toString());

        // The banner's ViewPager2 keeps its slides in an inner RecyclerView, its first child, so
        // the first slide is clicked there.
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        slides.getChildAt(0).performClick();
        Intent fromBanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), fromBanner.getComponent().getClassName());
        // Either banner book is accepted, because which slide is the first child depends on the
        // banner's position at the moment of the click.
        assertTrue(List.of("1003", "1001").contains(fromBanner.getStringExtra("BOOK_ID")));

        firstBook.findViewById(R.id.clBook).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first book under the first header opens details for book 1003.
        assertEquals("1003", details.getStringExtra("BOOK_ID"));

        header.findViewById(R.id.tvTypeMore).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        // The first header's more button opens the column with that header's channel id and name.
        assertEquals("11", column.getStringExtra("CHAN_ID"));
        assertEquals("主编力荐", column.getStringExtra("CHAN_NAME"));

        // rotation: the fragment manager recreates the channel page, which loads its channel again
        controller.recreate();
        ViewPager restored = controller.get().findViewById(R.id.viewPager);
        // Waits until the recreated fragment has set its pager adapter before looking up the page.
        TestServer.await("restored tabs", () -> restored.getAdapter() != null);
        View restoredPage = ((LibraryContentFragment) restored.getAdapter().instantiateItem(restored, 0)).getView();
        RecyclerView restoredRows = restoredPage.findViewById(R.id.rvLibraryBook);
        // 13 rows again (1 + 5 + 1 + 6), the same count as before recreation.
        TestServer.await("restored rows", () -> restoredRows.getAdapter() != null && restoredRows.getAdapter().getItemCount() == 13);
    }
}
