/*
 * Runs HomeActivity against StubApiServer and the app's own Config and NightModeManager. Tab tests
 * reach a page's RecyclerView through MovieTabAdapter's fragments and compare its
 * SubjectCardViewModel titles with what the same MovieApi service returns when called directly. A
 * failed load is forced by swapping ApiClient's cached MovieApi for one aimed at a closed port.
 * Drawer and clock tests drive switches, back presses and ACTION_TIME_TICK broadcasts and poll
 * with Waits. tearDown shuts the activity down and puts back the default time zone.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import io.galvafen.library.Config;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.ui.adapter.MovieTabAdapter;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubapi.StubApiServer;

/**
 * Home's movie tabs against the stand-in web API, and the drawer's switches and the clock's
 * automatic night mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Captured once when the class loads, before any test has run, so tearDown can always restore
     * it.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * Set by startHome and stays null when a test never starts home, so tearDown checks it first.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes home through pause, stop and destroy, so one test's activity is fully shut
            // down before the next begins.
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(ZONE);
    }

    private HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private static RecyclerView tabList(HomeActivity home, final int tab) throws Exception {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // A page's fragment exists only once the pager has created it, and its view may come
        // later, so the wait needs both; tab 2, for example, appears only after its tab is
        // selected.
        Waits.until("tab " + tab, () -> ((MovieTabAdapter) pager.getAdapter()).getFragments().get(tab) != null
                && ((MovieTabAdapter) pager.getAdapter()).getFragments().get(tab).getView() != null);
        return (RecyclerView) ((MovieTabAdapter) pager.getAdapter()).getFragments().get(tab).getView()
                .findViewById(R.id.recycler_view);
    }

    private static List<String> titles(SimpleAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            // Casts every item to SubjectCardViewModel, so it is only called when the adapter
            // holds movie cards and not the hint row.
            titles.add(((SubjectCardViewModel) adapter.get(i)).getTitle().get());
        }
        return titles;
    }

    private static List<String> standInTitles(Call<CommentsDTO> call) throws Exception {
        List<String> titles = new ArrayList<>();
        // Executes the call synchronously on the test thread and keeps the titles in the order the
        // server returned them.
        for (Subject subject : call.execute().body().getSubjects()) {
            titles.add(subject.getTitle());
        }
        return titles;
    }

    @Test
    public void firstTabListsTheStandInsMoviesAndOpensTheTappedOne() throws Exception {
        HomeActivity home = startHome();
        final RecyclerView list = tabList(home, 0);
        final SimpleAdapter adapter = (SimpleAdapter) list.getAdapter();
        Waits.until("the first page", () -> adapter.size() > 0);
        // The first tab's first page is the request with offset 0 and count 9, and the list must
        // show exactly those titles in that order.
        assertEquals(standInTitles(MovieApi.getService().getHot(0, 9, "YOUR_API_KEY")), titles(adapter));

        // Lets the list settle so the view holder at position 0 exists before it is clicked.
        Waits.idleFor(500);
        // A one-item request from offset 0 gives the movie that must sit in the first row.
        Subject first = MovieApi.getService().getHot(0, 1, "YOUR_API_KEY").execute().body().getSubjects().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Waits.idleFor(200);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((Subject) detail.getParcelableExtra("subject_obj")).getId());
    }

    @Test
    public void top250PagesToItsEndAndRefreshesOnPull() throws Exception {
        HomeActivity home = startHome();
        ArrayList<View> tabs = new ArrayList<>();
        // The tab is found by its label and clicked; the tabList call below expects that to bring
        // up page index 2.
        home.findViewById(R.id.tab_layout).findViewsWithText(tabs, "Top250", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        final RecyclerView list = tabList(home, 2);
        final SimpleAdapter adapter = (SimpleAdapter) list.getAdapter();
        Waits.until("the first page", () -> adapter.size() > 0);
        List<String> firstPage = standInTitles(MovieApi.getService().getTop250(0, 9, "YOUR_API_KEY"));
        assertEquals(firstPage, titles(adapter));
        int[] reported = Waits.reportedCount(adapter);

        // scrolling on to the end binds the loading row, which asks for the next page; the
        // stand-in's 12 movies end on a page of 3, after which the loading row goes away
        Waits.until("the end of the list", () -> {
            // Scrolling is repeated every round, because each new page adds rows and moves the end
            // further down.
            list.scrollToPosition(adapter.getItemCount() - 1);
            // size counts only movies, while getItemCount also counts the loading row, so equality
            // with more than 9 movies means the second page arrived and the loading row is gone: 9
            // + 3 = 12.
            return adapter.size() > 9 && adapter.getItemCount() == adapter.size();
        });
        List<String> all = new ArrayList<>(firstPage);
        // The second page is offset 9, count 9, which for 12 movies returns the last 3.
        all.addAll(standInTitles(MovieApi.getService().getTop250(9, 9, "YOUR_API_KEY")));
        assertEquals(all, titles(adapter));
        assertEquals(adapter.getItemCount(), reported[0]);
        // Each row from 9 onward must be on screen after scrolling to the last movie, which fails
        // for rows added without being laid out.
        list.scrollToPosition(adapter.size() - 1);
        Waits.idleFor(500);
        for (int i = 9; i < adapter.size(); i++) {
            assertTrue("row " + i + " shown", list.findViewHolderForAdapterPosition(i).itemView.isShown());
        }

        // what a pull ends in: the listener the list gave its refresh layout
        list.scrollToPosition(0);
        // SwipeRefreshLayout has no public getter for its listener, so reflection on the private
        // mListener field reaches the one registered on the list's parent, which is cast to the
        // refresh layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // The refresh replaces the list with the first page, so size goes from 12 back to 9.
        Waits.until("the refreshed first page", () -> adapter.size() == 9);
        assertEquals(firstPage, titles(adapter));
        Waits.idleFor(500);
        // After the refresh the layout manager's count must match the adapter's, so no rows from
        // before remain.
        assertEquals(adapter.getItemCount(), list.getLayoutManager().getItemCount());
    }

    @Test
    public void failedLoadShowsTheHintRow() throws Exception {
        // Reflection reaches ApiClient's static serviceCache so the cached MovieApi can be swapped
        // out and put back afterwards.
        Field field = ApiClient.class.getDeclaredField("serviceCache");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Class, Object> cache = (Map<Class, Object>) field.get(null);
        Object service = cache.get(MovieApi.class);
        // Port 0 gets a free port from the system; once the socket is closed nothing listens
        // there, so requests to deadUrl fail to connect.
        ServerSocket socket = new ServerSocket(0);
        String deadUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        cache.put(MovieApi.class, new Retrofit.Builder().baseUrl(deadUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MovieApi.class));
        // The finally block puts back the earlier entry, or removes the entry if there was none,
        // so later tests get their usual service even when an assertion fails.
        try {
            final SimpleAdapter adapter = (SimpleAdapter) tabList(startHome(), 0).getAdapter();
            Waits.until("the hint row", () -> adapter.size() > 0);
            // A failed first load leaves exactly one item, the hint row with the network error
            // text.
            assertEquals(1, adapter.size());
            assertEquals("获取网络数据失败", ((HintItemViewModel) adapter.get(0)).getText().get());
        } finally {
            if (service == null) {
                cache.remove(MovieApi.class);
            } else {
                cache.put(MovieApi.class, service);
            }
        }
    }

    @Test
    public void drawerSwitchesSetNightModeAndUnreadMarks() throws Exception {
        // AUTO_NIGHT starts on, so the test can check that choosing night mode by hand turns it
        // off.
        Config.putBoolean("AUTO_NIGHT", true);
        final HomeActivity home = startHome();
        // Read while still in day mode; once night mode is on colorPrimary resolves to a different
        // value, as nightColor shows.
        int dayColor = home.getResources().getColor(R.color.colorPrimary);

        // Flips whatever the stored setting is, so the check holds either way.
        boolean unread = MovieUtils.isUnreadEnabled();
        ((SwitchButton) home.findViewById(R.id.sb_unread_theme)).setChecked(!unread);
        assertEquals(!unread, MovieUtils.isUnreadEnabled());

        ((SwitchButton) home.findViewById(R.id.sb_night_theme)).setChecked(true);
        // the captured screen covers the screen before the theme changes, then is revealed away
        final ImageView reveal = (ImageView) home.findViewById(R.id.reveal_view);
        Waits.until("the captured screen", () -> reveal.getVisibility() == View.VISIBLE);
        assertNotNull(((BitmapDrawable) reveal.getDrawable()).getBitmap());
        // Night mode is still off while the captured screen is shown, so the capture comes before
        // the theme change.
        assertFalse(NightModeManager.getInstance().isNightMode());
        Waits.until("night mode", () -> NightModeManager.getInstance().isNightMode());
        assertTrue(Config.getBoolean("NIGHT_KEY", false));
        // The manual choice stores NIGHT_KEY as true and clears AUTO_NIGHT.
        assertFalse(Config.getBoolean("AUTO_NIGHT", true));
        // The process-wide default night mode is YES, which is why the resources now give a
        // different colorPrimary.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        final View header = home.findViewById(R.id.header_layout);
        int nightColor = home.getResources().getColor(R.color.colorPrimary);
        assertTrue(nightColor != dayColor);
        Waits.until("the reveal", () -> reveal.getVisibility() == View.GONE);
        // Once the reveal has finished, the header's background already carries the night
        // colorPrimary.
        assertEquals(nightColor, ((android.graphics.drawable.ColorDrawable) header.getBackground()).getColor());
    }

    @Test
    public void drawerEntriesOpenTheirScreensBackClosesItAndTwiceLeaves() throws Exception {
        HomeActivity home = startHome();
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The navigation button has no id to look it up by, so the toolbar's children are scanned
        // for an ImageButton.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the navigation button
            }
        }
        // the drawer slides as the screen is drawn
        final Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        final View screen = home.getWindow().getDecorView();
        Waits.until("the open drawer", () -> {
            // The frame's pixels are never read; only the drawing matters.
            screen.draw(new Canvas(frame));
            return drawer.isDrawerOpen(Gravity.LEFT);
        });

        // Both entries are tapped while the drawer stays open, each queueing its own intent, which
        // is read back in order.
        home.findViewById(R.id.tv_collect).performClick();
        assertEquals(CollectActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With the drawer open, the first back press closes it instead of leaving.
        home.onBackPressed();
        Waits.until("the closed drawer", () -> {
            screen.draw(new Canvas(frame));
            return !drawer.isDrawerOpen(Gravity.LEFT);
        });
        // With the drawer closed, one back press must not finish home; a second one right after it
        // does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void timeTickFollowsTheClockOnlyWithAutoNightOn() throws Exception {
        // TIME_TICK changes the mode only while AUTO_NIGHT is on; the last block turns it off to
        // show the opposite.
        Config.putBoolean("AUTO_NIGHT", true);
        HomeActivity home = startHome();
        assertFalse(NightModeManager.getInstance().isNightMode());

        // Waits.setHour sets the clock to 20:00, an hour that must count as night, as the wait
        // below expects.
        Waits.setHour(20);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.until("night at 20:00", () -> NightModeManager.getInstance().isNightMode());

        // 08:00 must count as day, so the same broadcast switches night mode back off.
        Waits.setHour(8);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.until("day at 08:00", () -> !NightModeManager.getInstance().isNightMode());

        // With AUTO_NIGHT off, the same 20:00 tick must change nothing; 2000 ms of idling gives a
        // switch time to happen if it were going to.
        Config.putBoolean("AUTO_NIGHT", false);
        Waits.setHour(20);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.idleFor(2000);
        assertFalse(NightModeManager.getInstance().isNightMode());
    }
}
