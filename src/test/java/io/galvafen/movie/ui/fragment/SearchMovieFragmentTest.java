/*
 * Robolectric tests of Home's search against the StubApiServer. openSearch builds HomeActivity,
 * expands the toolbar's search item and stores the SearchView and the result list in fields, so
 * each test calls it first. Queries are set on the SearchView and results are read from the list's
 * BaseAdapter, where size() counts data rows and getItemCount() also counts a loading row. The
 * local until polls the main looper while network results arrive.
 */
package io.galvafen.movie.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.HomeActivity;
import io.galvafen.movie.ui.activity.MovieDetailActivity;
import io.galvafen.movie.ui.viewmodel.EmptySearchViewModel;
import io.galvafen.movie.ui.viewmodel.SearchTagViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubapi.StubApiServer;

/**
 * Home's search against the stand-in web API: a genre tag (its movies page by page), a keyword, and
 * a search that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMovieFragmentTest {
    private HomeActivity home;
    private SearchView searchView;
    private RecyclerView list;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @Test
    public void tagAndKeywordListTheirMoviesPageByPageAndATapOpensOne() throws Exception {
        openSearch();
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        // With an empty query, the first row holds the genre tags.
        assertTrue(adapter.get(0) instanceof SearchTagViewModel);
        ViewGroup tags = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tag_flow_layout);
        tagWithText(tags, "剧情").performClick();
        // Tapping a tag fills the search box with the tag's text.
        assertEquals("剧情", searchView.getQuery().toString());
        until("the first page", () -> adapter.size() > 0 && adapter.get(0) instanceof SubjectCardViewModel);
        // 21 dramas: a page of 20 with the loading row, the last one at the end of the list
        assertEquals(20, adapter.size());
        assertEquals(21, adapter.getItemCount());
        // Scrolling to position 20, the loading row, asks for the next page.
        list.scrollToPosition(20);
        until("the next page", () -> adapter.size() == 21);
        // Once the last drama arrives, the item count equals size, so no loading row is left and
        // the list has ended.
        assertEquals(21, adapter.getItemCount());
        for (int i = 0; i < adapter.size(); i++) {
            // Every card from both pages must list the tag's genre.
            assertTrue(((SubjectCardViewModel) adapter.get(i)).getGenres().get().contains("剧情"));
        }

        // clearing the box brings the tags back; a keyword searches the titles
        searchView.setQuery("", false);
        // Asserted without any wait, so clearing the query must restore the tags at once.
        assertTrue(adapter.get(0) instanceof SearchTagViewModel);
        // Passing true submits the query rather than only filling the box.
        searchView.setQuery("moon", true);
        until("the keyword's result", () -> adapter.get(0) instanceof SubjectCardViewModel);
        assertEquals(Arrays.asList("月球背面的花园"), titles(adapter));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped Subject as a Parcelable under subject_obj.
        assertEquals("月球背面的花园", ((Subject) detail.getParcelableExtra("subject_obj")).getTitle());
    }

    @Test
    public void aSearchWithoutResultShowsTheEmptyRow() throws Exception {
        openSearch();
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        searchView.setQuery("no such film", true);
        until("the empty row", () -> adapter.size() > 0 && adapter.get(0) instanceof EmptySearchViewModel);
        // size() is 1, so the empty row is the only entry.
        assertEquals(1, adapter.size());
    }

    /** Taps Home's search icon. */
    private void openSearch() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup so the toolbar menu exists before the item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_main_search);
        item.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_layout).getVisibility());
        searchView = (SearchView) item.getActionView();
        // The list is the recycler_view inside the fragment held in fl_content.
        list = home.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView()
                .findViewById(R.id.recycler_view);
    }

    private static List<String> titles(BaseAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            titles.add(((SubjectCardViewModel) adapter.get(i)).getTitle().get());
        }
        return titles;
    }

    private static View tagWithText(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
