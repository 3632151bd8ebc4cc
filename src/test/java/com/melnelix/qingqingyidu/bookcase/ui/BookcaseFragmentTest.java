/*
 * Drives BookcaseFragment inside a bare FragmentActivity under Robolectric. Each test gets a Room
 * store emptied by Shelf.emptyStore and a StubServer started by TestServer. Tests seed the
 * bookcase and record DAOs, open the fragment through open(), and then read the list and grid
 * RecyclerViews through names(). BookcaseFragment.bookcaseList is static, so setUp clears it to
 * keep one test's shelf from leaking into the next. Server-driven views are polled with
 * TestServer.await, while TestServer.pass and passWallClock move time forward for delayed work.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookRecordBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.databinding.BookcaseFragmentBookcaseBinding;
import com.melnelix.qingqingyidu.library.api.bean.BookcaseRecommendResponse;
import com.melnelix.qingqingyidu.library.api.bean.JoinBookRequest;
import com.melnelix.qingqingyidu.mine.ui.Account;
import com.melnelix.qingqingyidu.start.event.LoginEvent;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.bookcase.viewmodel.BookcaseViewModel;
import stubserver.StubServer;
import stubserver.TestServer;

/** Bookcase tab: the shelf from Room, newest first with progress; list/grid switch; recommendation. */
@RunWith(RobolectricTestRunner.class)
public class BookcaseFragmentTest {
    private StubServer server;
    private BookDatabase db;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        db = Shelf.emptyStore();
        BookcaseFragment.bookcaseList.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds the fragment with commitNow so its view exists when the call returns. It then idles the
     * main looper so posted work has run before the binding is handed back; the shelf assertions
     * rely on the Room data already being in the adapters.
     */
    private BookcaseFragmentBookcaseBinding open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookcaseFragment fragment = new BookcaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(activity.getMainLooper()).idle();
        return fragment.mDataBinding;
    }

    /**
     * Maps each adapter item to its book name, with the add row shown as "+". This lets assertions
     * compare the display order, including where the add row sits.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseRecyclerViewAdapter<?, ?>) rv.getAdapter()).getDataList()) {
            BookcaseBean bean = (BookcaseBean) o;
            names.add(bean.isAdd() ? "+" : bean.getBook_name());
        }
        return names;
    }

    @Test
    public void shelfComesFromRoomNewestFirstWithProgress() throws Exception {
        // The books are inserted in the order 1, 2, 3. The expected order C, B, A shows that the
        // shelf lists the latest insert first.
        db.bookcaseDao().insertBookcase(Shelf.book("1", "A"));
        db.bookcaseDao().insertBookcase(Shelf.book("2", "B"));
        db.bookcaseDao().insertBookcase(Shelf.book("3", "C"));
        // The record belongs to book 2, which lands at position 1. Its chapter name appears in
        // that list row's progress text, and its chapter number 4 reaches the static list as the
        // chapter_id string "4".
        BookRecordBean record = new BookRecordBean();
        record.setBookId("2");
        record.setChapter(4);
        record.setChapterName("第5章");
        db.bookDao().insertBookRecord(record);

        BookcaseFragmentBookcaseBinding binding = open();
        assertEquals(List.of("C", "B", "A", "+"), names(binding.rvBook));
        // The grid has no add row, while the list ends with one.
        assertEquals(List.of("C", "B", "A"), names(binding.rvBookGrid));
        TextView read = binding.rvBook.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvReadChapter);
        assertEquals("读到：第5章", read.getText().toString());
        assertEquals("4", BookcaseFragment.bookcaseList.get(1).getChapter_id());

        // the recommendation card and the search hint come from the server
        TestServer.await("recommendation", () -> binding.tvBookTitle.getText().length() > 0);
        assertTrue(binding.tvSearch.getText().length() > 0);
    }

    @Test
    public void layoutSwitchesBetweenListAndGrid() throws Exception {
        db.bookcaseDao().insertBookcase(Shelf.book("1", "A"));
        BookcaseFragmentBookcaseBinding binding = open();

        // Each click on ivCover toggles between list and grid. The icon swaps to show the mode the
        // next click will switch to.
        binding.ivCover.performClick();
        assertEquals(View.GONE, binding.rvBook.getVisibility());
        assertEquals(View.VISIBLE, binding.rvBookGrid.getVisibility());
        assertEquals(R.mipmap.bookcase_list_icon, shadowOf(binding.ivCover.getDrawable()).getCreatedFromResId());

        // The second click follows 700 ms of wall-clock time after the first, so it is handled as
        // a new click.
        TestServer.passWallClock(700);
        binding.ivCover.performClick();
        assertEquals(View.VISIBLE, binding.rvBook.getVisibility());
        assertEquals(View.GONE, binding.rvBookGrid.getVisibility());
        assertEquals(R.mipmap.bookcase_cover_icon, shadowOf(binding.ivCover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEditScreenThatStartsLateStillGetsTheShelf() throws Exception {
        db.bookcaseDao().insertBookcase(Shelf.book("1", "A"));
        BookcaseFragmentBookcaseBinding binding = open();
        // The edit screen's intent is read only after 600 ms have passed, and the test builds that
        // activity itself. pass(0) then runs whatever is due, after which the new screen must hold
        // the shelf.
        binding.ivEdit.performClick();
        TestServer.pass(600);
        Activity host = (Activity) binding.getRoot().getContext();
        EditBookcaseActivity edit = Robolectric.buildActivity(EditBookcaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.pass(0);
        RecyclerView books = edit.findViewById(R.id.rvEditBook);
        // A missing adapter counts as 0. The expected 1 is the single book, with the add row left
        // out.
        assertEquals(1, books.getAdapter() == null ? 0 : books.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsTheShelfAndEnds() throws Exception {
        db.bookcaseDao().insertBookcase(Shelf.book("1", "A"));
        BookcaseFragmentBookcaseBinding binding = open();
        TestServer.await("recommendation", () -> binding.tvBookTitle.getText().length() > 0);
        // The second book is inserted after the first load, so it can only appear through the
        // refresh.
        db.bookcaseDao().insertBookcase(Shelf.book("2", "B"));
        binding.refreshLayout.autoRefresh();
        // Each poll advances time by 100 ms, because the refresh reaches RefreshState.None only
        // after delayed work has run.
        TestServer.await("refresh ends", () -> {
            TestServer.pass(100);
            return binding.refreshLayout.getState() == RefreshState.None;
        });
        assertEquals(List.of("B", "A", "+"), names(binding.rvBook));
    }

    @Test
    public void shorterRecommendationListAndDetailWithoutCountsAreShown() throws Exception {
        BookcaseFragmentBookcaseBinding binding = open();
        TestServer.await("recommendation", () -> binding.tvBookTitle.getText().length() > 0);
        BookcaseViewModel viewModel = FragmentManager.<BookcaseFragment>findFragment(binding.getRoot()).mViewModel;
        // After the recommendation has been stepped forward twice, a reply with one book replaces
        // the list. Its title must still be shown, wrapped in the book-title marks.
        viewModel.showNextRecommend();
        viewModel.showNextRecommend();
        BookcaseRecommendResponse.BookcaseRecommendDTO only = new BookcaseRecommendResponse.BookcaseRecommendDTO();
        only.setBook_id("1001");
        only.setBook_name("星河守夜人");
        BookcaseRecommendResponse reply = new BookcaseRecommendResponse();
        reply.setResponseName("getBookcaseRecommend");
        reply.setData(List.of(only));
        viewModel.success(reply);
        assertEquals("《星河守夜人》", binding.tvBookTitle.getText().toString());

        // A book detail without counts must still lead to ReadActivity being started.
        viewModel.success(Shelf.detailWithoutCounts("1001"));
        Activity activity = (Activity) binding.getRoot().getContext();
        assertEquals(ReadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterSignInTheServerShelfReplacesTheStoredOne() throws Exception {
        // A local book is stored before sign-in, and the signed-in account then joins book 1001 on
        // the server. Posting LoginEvent must replace Room's shelf with the server's, leaving only
        // 1001.
        db.bookcaseDao().insertBookcase(Shelf.book("9", "旧书"));
        Account.signIn("bookcase-login");
        JoinBookRequest join = new JoinBookRequest();
        join.setBook_id("1001");
        RetrofitApi.INSTANCE.getLIBRARY_API().joinBook(join).blockingGet();
        BookcaseFragmentBookcaseBinding binding = open();

        EventBus.getDefault().post(new LoginEvent());
        TestServer.await("server shelf", () -> names(binding.rvBook).contains("星河守夜人"));
        List<BookcaseBean> stored = db.bookcaseDao().getAllBookcaseEntity();
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).getBook_id());
    }
}
