package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.ui.adapter.MovieTabAdapter;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubapi.StubApiServer;

/**
 * Home's movie tabs against the stand-in web API, and the drawer's switches and the clock's
 * automatic night mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(ZONE);
    }

    private HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private static RecyclerView firstTabList(HomeActivity home) throws Exception {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        Waits.until("the first tab", () -> ((MovieTabAdapter) pager.getAdapter()).getFragments().get(0) != null
                && ((MovieTabAdapter) pager.getAdapter()).getFragments().get(0).getView() != null);
        return (RecyclerView) ((MovieTabAdapter) pager.getAdapter()).getFragments().get(0).getView()
                .findViewById(R.id.recycler_view);
    }

    private static List<String> titles(SimpleAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            titles.add(((SubjectCardViewModel) adapter.get(i)).getTitle().get());
        }
        return titles;
    }

    private static List<String> standInTitles(int start, int count) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Subject subject : MovieApi.getService().getHot(start, count, "YOUR_API_KEY").execute().body().getSubjects()) {
            titles.add(subject.getTitle());
        }
        return titles;
    }

    @Test
    public void firstTabListsPagesAndOpensTheTappedMovie() throws Exception {
        HomeActivity home = startHome();
        final RecyclerView list = firstTabList(home);
        final SimpleAdapter adapter = (SimpleAdapter) list.getAdapter();
        Waits.until("the first page", () -> adapter.size() > 0);
        assertEquals(standInTitles(0, 9), titles(adapter));

        // scrolling to the end binds the loading row, which asks for the next page
        list.scrollToPosition(adapter.getItemCount() - 1);
        Waits.until("the next page", () -> adapter.size() > 9);
        List<String> all = standInTitles(0, 9);
        all.addAll(standInTitles(9, 9));
        assertEquals(all, titles(adapter));

        list.scrollToPosition(0);
        Waits.idleFor(500);
        Subject first = MovieApi.getService().getHot(0, 1, "YOUR_API_KEY").execute().body().getSubjects().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Waits.idleFor(200);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((Subject) detail.getParcelableExtra("subject_obj")).getId());
    }

    @Test
    public void failedLoadShowsTheHintRow() throws Exception {
        Field field = ApiClient.class.getDeclaredField("serviceCache");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Class, Object> cache = (Map<Class, Object>) field.get(null);
        Object service = cache.get(MovieApi.class);
        ServerSocket socket = new ServerSocket(0);
        String deadUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        cache.put(MovieApi.class, new Retrofit.Builder().baseUrl(deadUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MovieApi.class));
        try {
            final SimpleAdapter adapter = (SimpleAdapter) firstTabList(startHome()).getAdapter();
            Waits.until("the hint row", () -> adapter.size() > 0);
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
        Config.putBoolean("AUTO_NIGHT", true);
        final HomeActivity home = startHome();
        int dayColor = home.getResources().getColor(R.color.colorPrimary);

        boolean unread = MovieUtils.isUnreadEnabled();
        ((SwitchButton) home.findViewById(R.id.sb_unread_theme)).setChecked(!unread);
        assertEquals(!unread, MovieUtils.isUnreadEnabled());

        ((SwitchButton) home.findViewById(R.id.sb_night_theme)).setChecked(true);
        Waits.until("night mode", () -> NightModeManager.getInstance().isNightMode());
        assertTrue(Config.getBoolean("NIGHT_KEY", false));
        assertFalse(Config.getBoolean("AUTO_NIGHT", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        final View header = home.findViewById(R.id.header_layout);
        int nightColor = home.getResources().getColor(R.color.colorPrimary);
        assertTrue(nightColor != dayColor);
        Waits.until("the reveal", () -> home.findViewById(R.id.reveal_view).getVisibility() == View.GONE);
        assertEquals(nightColor, ((android.graphics.drawable.ColorDrawable) header.getBackground()).getColor());
    }

    @Test
    public void timeTickFollowsTheClockOnlyWithAutoNightOn() throws Exception {
        Config.putBoolean("AUTO_NIGHT", true);
        HomeActivity home = startHome();
        assertFalse(NightModeManager.getInstance().isNightMode());

        Waits.setHour(20);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.until("night at 20:00", () -> NightModeManager.getInstance().isNightMode());

        Waits.setHour(8);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.until("day at 08:00", () -> !NightModeManager.getInstance().isNightMode());

        Config.putBoolean("AUTO_NIGHT", false);
        Waits.setHour(20);
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Waits.idleFor(2000);
        assertFalse(NightModeManager.getInstance().isNightMode());
    }
}
