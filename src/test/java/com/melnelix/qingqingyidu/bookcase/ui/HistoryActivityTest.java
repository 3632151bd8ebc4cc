/*
 * Checks HistoryActivity against the read-history table. Shelf.emptyStore clears Room before each
 * activity is built, so the screen shows exactly the rows the test inserted. One test leaves the
 * table empty, one inserts two rows and reads the adapter's data order, and one passes a
 * book-detail response to ReadHistoryViewModel and checks that the reader starts.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.bookcase.viewmodel.ReadHistoryViewModel;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Reading history: the books read, newest first, or the empty note. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void noHistoryShowsTheEmptyNote() {
        // Called only for its clearing; the returned database is not needed.
        Shelf.emptyStore();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvHistory).getVisibility());
    }

    @Test
    public void historyListsNewestFirst() {
        BookDatabase db = Shelf.emptyStore();
        // The first name is inserted first and expected second, so the latest insert is listed
        // first.
        for (String name : new String[]{"旧书", "新书"}) {
            ReadHistoryBean row = new ReadHistoryBean();
            row.setBook_id(name);
            row.setBook_name(name);
            db.readHistoryDao().insertReadHistory(row);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvHistory);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseRecyclerViewAdapter<?, ?>) rv.getAdapter()).getDataList()) names.add(((ReadHistoryBean) o).getBook_name());
        assertEquals(List.of("新书", "旧书"), names);
        assertEquals(View.GONE, activity.findViewById(R.id.clNoData).getVisibility());
    }

    @Test
    public void detailWithoutChapterCountStillOpensTheReader() {
        Shelf.emptyStore();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Gets the view model scoped to this activity and passes it a detail that lacks the
        // chapter count. The reader must still be started.
        new ViewModelProvider(activity).get(ReadHistoryViewModel.class).success(Shelf.detailWithoutCounts("1001"));
        assertEquals(ReadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
