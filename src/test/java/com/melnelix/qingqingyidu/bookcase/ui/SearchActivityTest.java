/*
 * Drives SearchActivity with the StubServer supplying hot tags, suggestions and results. History
 * is seeded through SharedPreferencesTool as one comma-separated string under USER_SEARCH_HISTORY,
 * oldest entry first. The screen shows at most eight of these entries, newest first, in a
 * FlexboxLayout. Typing fills the suggestion list from the server and the IME search action runs
 * the search. A word with no match brings recommendations and the no-match note instead of
 * results.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.adapter.SearchResultAdapter;
import com.melnelix.qingqingyidu.bookcase.api.bean.SearchResultResponse.SearchResultDTO.BookDTO;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;

/** Search: at most 8 history tags, newest first; hot tags; results, or recommendations with a note. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the text of the i-th tag and expects every child of the flow to be a TextView.
     */
    private static String tag(FlexboxLayout flow, int i) {
        return ((TextView) flow.getChildAt(i)).getText().toString();
    }

    @Test
    public void historyTagsHotTagsAndResults() throws Exception {
        // Ten entries are stored, oldest first. The screen shows the last eight in reverse, from
        // h10 at position 0 down to h3 at position 7.
        SharedPreferencesTool.putSharedPreferences("USER_SEARCH_HISTORY", "h1,h2,h3,h4,h5,h6,h7,h8,h9,h10");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlexboxLayout history = activity.findViewById(R.id.flowSearchHistory);
        assertEquals(8, history.getChildCount());
        assertEquals("h10", tag(history, 0));
        assertEquals("h3", tag(history, 7));
        FlexboxLayout hot = activity.findViewById(R.id.flowHotSearch);
        TestServer.await("hot tags", () -> hot.getChildCount() > 0);

        EditText box = activity.findViewById(R.id.etSearch);
        RecyclerView suggestions = activity.findViewById(R.id.rvSearch);
        // Once the box holds text, the cancel button reads as the search button.
        box.setText("星河");
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tvCancel)).getText().toString());
        TestServer.await("suggestions", () -> suggestions.getAdapter().getItemCount() > 0);
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would, and the soft
        // keyboard must be hidden afterwards.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clMatching).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvMatching).getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        // The new word goes to the front of the tags and to the end of the stored string. The
        // stored list keeps nine entries, so h1 and h2 are dropped from the original ten.
        assertEquals("星河", tag(history, 0));
        assertEquals("h3,h4,h5,h6,h7,h8,h9,h10,星河", SharedPreferencesTool.getSharedPreferencesString("USER_SEARCH_HISTORY"));
    }

    @Test
    public void aNewWordAfterASearchShowsSuggestionsOverResultsThatStay() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.etSearch);
        RecyclerView suggestions = activity.findViewById(R.id.rvSearch);
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);
        box.setText("星河");
        TestServer.await("suggestions", () -> suggestions.getAdapter().getItemCount() > 0);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first result is kept so that, after a new word is typed, its row can be shown to
        // still open that book.
        BookDTO found = ((SearchResultAdapter) results.getAdapter()).getData().get(0);

        box.setText("没有这本书");
        TestServer.await("new suggestions", () -> suggestions.getAdapter().getItemCount() > 0);
        // The suggestion list comes after the results container in the same parent, so it draws on
        // top of results that stay in place.
        ViewGroup screen = (ViewGroup) suggestions.getParent();
        assertTrue(screen.indexOfChild(suggestions) > screen.indexOfChild(activity.findViewById(R.id.clMatching)));
        // Clicking the first result row must still open details with the BOOK_ID from the first
        // search.
        TestServer.row(results, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(found.getBook_id(), details.getStringExtra("BOOK_ID"));
    }

    @Test
    public void noMatchShowsRecommendationsWithTheNote() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.etSearch);
        RecyclerView suggestions = activity.findViewById(R.id.rvSearch);
        box.setText("没有这本书");
        // For an unmatched word the server answers with recommendations, so the wait uses the same
        // suggestion list.
        TestServer.await("recommendations", () -> suggestions.getAdapter().getItemCount() > 0);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the search, the no-match note is shown above the recommendations.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMatching).getVisibility());
    }
}
