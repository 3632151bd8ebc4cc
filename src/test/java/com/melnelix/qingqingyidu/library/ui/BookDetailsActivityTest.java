/*
 * Drives the book details screen against the stub server started before each test. open builds the
 * activity for a book id and waits until both the book name and the recommendation list have
 * arrived; the tests then click join, change, start and catalogue and check the views, the Room
 * shelf and the posted events. The test registers itself on the default EventBus, so onShelfNews
 * collects every BookcaseHolder the screen posts. tearDown unregisters before stopping the server.
 */
package com.melnelix.qingqingyidu.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity;
import com.melnelix.qingqingyidu.databinding.LibraryActivityBookDetailsBinding;
import com.melnelix.qingqingyidu.library.adapter.RecommendAdapter;
import com.melnelix.qingqingyidu.library.widget.ChapterDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.book.BookcaseItem;
import library.bookcase.BookcaseHolder;
import stubserver.StubServer;
import stubserver.TestServer;

/** Book details: the book and its recommendations (换一换), add to shelf (Room, 50 at most), catalogue, start reading. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {
    private StubServer server;
    /**
     * Filled by onShelfNews in arrival order; each test instance gets a fresh list.
     */
    private final List<BookcaseHolder> shelfNews = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Only the shelf table is emptied here, because the join tests count shelf rows and rows
        // left by another test would change those counts.
        BookDatabase.getBookDatabase().bookcaseDao().deleteAllBookcaseEntity();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onShelfNews(BookcaseHolder holder) {
        shelfNews.add(holder);
    }

    private LibraryActivityBookDetailsBinding open(String bookId) throws Exception {
        // The screen reads the book to show from the BOOK_ID extra.
        Intent intent = new Intent().putExtra("BOOK_ID", bookId);
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        LibraryActivityBookDetailsBinding binding = BookDetailsActivity.getBinding(activity);
        // The screen counts as loaded only when the name text and the liked list are both
        // non-empty; waiting on just one could leave the other still loading.
        TestServer.await("details", () -> binding.tvBookName.getText().length() > 0
                && binding.rvLike.getAdapter().getItemCount() > 0);
        // A further 700 ms passes after loading so the screen has settled before the test's first
        // click.
        TestServer.pass(700);
        return binding;
    }

    @Test
    public void showsBookAndAddsItToTheShelf() throws Exception {
        LibraryActivityBookDetailsBinding binding = open("1001");
        assertEquals("星河守夜人", binding.tvBookName.getText().toString());
        assertEquals("连载", binding.tvBookDescribe.getText().toString());
        assertEquals("字", binding.tvWordUnit.getText().toString());
        assertEquals("加入书架", binding.tvJoin.getText().toString());

        // This one click inserts the row and posts a BookcaseHolder, so the toast, button text,
        // table and shelfNews are all checked against it.
        binding.tvJoin.performClick();
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("已加书架", binding.tvJoin.getText().toString());
        List<BookcaseBean> shelf = BookDatabase.getBookDatabase().bookcaseDao().getAllBookcaseEntity();
        assertEquals(1, shelf.size());
        assertEquals("1001", shelf.get(0).getBook_id());
        assertEquals(1, shelfNews.size());
        assertEquals("1001", shelfNews.get(0).getBookcaseBean().getBook_id());
    }

    @Test
    public void bookAddedInTheReaderMarksOnlyItsOwnScreen() throws Exception {
        // Two screens are open at once; a BookcaseItem for 1002, posted as the reader would post
        // it, must relabel only the 1002 screen.
        LibraryActivityBookDetailsBinding first = open("1001");
        LibraryActivityBookDetailsBinding second = open("1002");
        BookcaseBean added = new BookcaseBean();
        added.setBook_id("1002");
        EventBus.getDefault().post(new BookcaseItem(added));
        assertEquals("加入书架", first.tvJoin.getText().toString());
        assertEquals("已加书架", second.tvJoin.getText().toString());
        // After the BookcaseItem post, shelfNews must hold exactly one holder.
        assertEquals(1, shelfNews.size());
    }

    @Test
    public void changeShowsAnotherPickOfTheBooksCategory() throws Exception {
        LibraryActivityBookDetailsBinding binding = open("1001");
        RecommendAdapter likes = (RecommendAdapter) binding.rvLike.getAdapter();
        List<String> picks = new ArrayList<>();
        // Each pick is recorded as category name followed by book id, so the final list shows both
        // the order and the shared category.
        likes.getData().forEach(book -> picks.add(book.getCategory_name() + book.getBook_id()));
        binding.llChange.performClick();
        // The wait ends once the first recommended id no longer matches the first recorded pick,
        // meaning the change reply has replaced the list.
        TestServer.await("another pick", () -> !picks.get(0).endsWith(likes.getData().get(0).getBook_id()));
        likes.getData().forEach(book -> picks.add(book.getCategory_name() + book.getBook_id()));
        // The first four entries are the initial pick and the last two are the pick after the
        // change; every entry has the same category.
        assertEquals("[科幻1001, 科幻1007, 科幻1013, 科幻1014, 科幻1001, 科幻1007]", picks.toString());
    }

    @Test
    public void fullShelfDropsItsFirstBook() throws Exception {
        // Fills the shelf to 50 books, inserting ids 1 to 50 in order, so book 1 is the oldest.
        for (int i = 1; i <= 50; i++) {
            BookcaseBean bean = new BookcaseBean();
            bean.setBook_id(String.valueOf(i));
            BookDatabase.getBookDatabase().bookcaseDao().insertBookcase(bean);
        }
        LibraryActivityBookDetailsBinding binding = open("1002");
        // Adding to a full shelf must keep the count at 50 by dropping book 1, the first inserted,
        // while keeping the new 1002.
        binding.tvJoin.performClick();
        List<String> ids = new ArrayList<>();
        for (BookcaseBean b : BookDatabase.getBookDatabase().bookcaseDao().getAllBookcaseEntity()) ids.add(b.getBook_id());
        assertEquals(50, ids.size());
        assertTrue(ids.contains("1002"));
        assertTrue(!ids.contains("1"));
    }

    @Test
    public void catalogueAndStartReadingOpenTheReader() throws Exception {
        LibraryActivityBookDetailsBinding binding = open("1001");
        // The binding's root context is the activity, which the shadow needs in order to read the
        // intents it started.
        BookDetailsActivity activity = (BookDetailsActivity) binding.getRoot().getContext();

        binding.tvStart.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Start reading opens the reader at position 0; the -1 default makes a missing extra fail
        // the assertion.
        assertEquals(0, read.getIntExtra("extra_coll_book_position", -1));

        Thread.sleep(700); // the screen takes one click per 600 ms of wall-clock time
        binding.tvCatalogue.performClick();
        // Lets 100 ms pass so the dialog fragment is added before it is looked up by tag.
        TestServer.pass(100);
        ChapterDialog dialog = (ChapterDialog) activity.getSupportFragmentManager().findFragmentByTag("ChapterDialog");
        assertNotNull(dialog);
        RecyclerView chapters = dialog.getDialog().findViewById(R.id.rvChapter);
        // The dialog title joins the book's status with its chapter count, three chapters here.
        assertEquals("连载 本书共3章",
                ((TextView) dialog.getDialog().findViewById(R.id.tvChapterTitle)).getText().toString());
        TextView status = TestServer.row(chapters, 0).findViewById(R.id.tvBookStatus);
        assertEquals("免费", status.getText().toString());
        // Tapping the second row opens the reader at position 1, that row's index.
        TestServer.row(chapters, 1).performClick();
        read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("extra_coll_book_position", -1));
    }
}
