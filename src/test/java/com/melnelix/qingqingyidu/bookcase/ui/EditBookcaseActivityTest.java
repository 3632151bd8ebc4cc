/*
 * Exercises EditBookcaseActivity on one shelf from start to finish. Three books are stored in
 * Room, then posted through EventBus as a BookcaseList together with a trailing add row. Through
 * real clicks, the test picks a book, deletes it and toggles select all. After each step it checks
 * the delete button's label, the toast, the adapter count and the rows left in Room.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.book.BookcaseList;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.TestServer;

/** Edit bookcase: pick books, the count on the delete button, delete from Room, select all. */
@RunWith(RobolectricTestRunner.class)
public class EditBookcaseActivityTest {

    @Test
    public void pickedBooksAreCountedAndDeleted() throws Exception {
        BookDatabase db = Shelf.emptyStore();
        List<BookcaseBean> shelf = new ArrayList<>();
        // The books are inserted and listed as 3, 2, 1, so the list order matches the order in
        // Room.
        for (String id : new String[]{"3", "2", "1"}) {
            BookcaseBean book = Shelf.book(id, "书" + id);
            db.bookcaseDao().insertBookcase(book);
            shelf.add(book);
        }
        // The add row is appended last, as in the list the bookcase tab sends.
        BookcaseBean addRow = new BookcaseBean();
        addRow.setAdd(true);
        shelf.add(addRow);

        EditBookcaseActivity activity = Robolectric.buildActivity(EditBookcaseActivity.class).setup().get();
        // the bookcase tab posts its list (ending with the add row) once this screen has started
        EventBus.getDefault().post(new BookcaseList(shelf));
        // Idling the main looper lets the posted list reach the screen before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rvEditBook);
        TextView delete = activity.findViewById(R.id.tvDelete);
        TextView allSelect = activity.findViewById(R.id.tvAllSelect);
        // The count is 3, not 4, because the add row is left out of the edit list.
        assertEquals(3, rv.getAdapter().getItemCount());

        // Position 1 is book 2, so the label counts one pick, and after the delete Room keeps 3
        // and 1 in their stored order.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("删除", delete.getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        List<String> left = new ArrayList<>();
        for (BookcaseBean b : db.bookcaseDao().getAllBookcaseEntity()) left.add(b.getBook_id());
        assertEquals(List.of("3", "1"), left);

        // Wall-clock time passes between the clicks so each one is handled as a new click.
        TestServer.passWallClock(700);
        // Select all covers the two books that remain, so the count reads 2. A second press undoes
        // it, and both buttons return to their original labels.
        allSelect.performClick();
        assertEquals("取消", allSelect.getText().toString());
        assertEquals("删除(2)", delete.getText().toString());
        TestServer.passWallClock(700);
        allSelect.performClick();
        assertEquals("全选", allSelect.getText().toString());
        assertEquals("删除", delete.getText().toString());
    }
}
