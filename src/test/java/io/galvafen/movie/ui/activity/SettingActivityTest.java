/*
 * Robolectric tests for SettingActivity against the StubApiServer. The first test opens Home at a
 * forced 21:00 and waits for its first tab's list. It then flips the save-data, automatic night
 * and feedback switches, checking each saved setting and the images Home reloads. The second test
 * checks the update dialog, cache clearing and the About screen. Both controllers are kept in
 * fields so tearDown can end whichever activities a test started, and tearDown also restores the
 * time zone that Waits.setHour changes.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.TimeZone;

import io.galvafen.library.Config;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.ui.adapter.MovieTabAdapter;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;
import stubapi.StubApiServer;

/**
 * Settings: each switch's effect, the update check, clearing the cache, and About.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Captured once at class load, before any test shifts the zone, so tearDown can put it back.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private ActivityController<SettingActivity> controller;
    private ActivityController<HomeActivity> home;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @After
    public void tearDown() {
        // Either controller may be null when a test never built that activity. Each is taken
        // through pause, stop and destroy in lifecycle order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        TimeZone.setDefault(ZONE);
    }

    private SettingActivity startSettings() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        return controller.get();
    }

    @Test
    public void switchesSaveTheirSettings() throws Exception {
        // Set before Home starts so that 21:00 is the local hour when automatic night mode is
        // switched on below.
        Waits.setHour(21);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        final ViewPager pager = (ViewPager) home.get().findViewById(R.id.view_pager);
        // The pager creates its fragments after setup, so both the first fragment and its view are
        // awaited before the list is looked up through them.
        Waits.until("Home's first tab", () -> ((MovieTabAdapter) pager.getAdapter()).getFragments().get(0) != null
                && ((MovieTabAdapter) pager.getAdapter()).getFragments().get(0).getView() != null);
        final SimpleAdapter list = (SimpleAdapter) ((RecyclerView) ((MovieTabAdapter) pager.getAdapter())
                .getFragments().get(0).getView().findViewById(R.id.recycler_view)).getAdapter();
        Waits.until("Home's first page", () -> list.size() > 0);
        // Before save-data mode, the cards use the image ending in /l.png. The last wait of this
        // test expects /m.png after the switch.
        assertTrue(((SubjectCardViewModel) list.get(0)).getImageUrl().get().endsWith("/l.png"));
        SettingActivity settings = startSettings();

        ((SwitchButton) settings.findViewById(R.id.sb_save_flow)).setChecked(true);
        assertTrue(AppContext.isSaveFlowMode());

        // turning automatic night mode on at 21:00 switches to night at once
        ((SwitchButton) settings.findViewById(R.id.sb_auto_theme)).setChecked(true);
        assertTrue(NightModeManager.getInstance().isAutoNightEnabled());
        // Polled through Waits.until so that work posted to the main looper can run before the
        // stored NIGHT_KEY flag is checked in Config.
        Waits.until("night mode", () -> NightModeManager.getInstance().isNightMode());
        assertTrue(Config.getBoolean("NIGHT_KEY", false));

        ((SwitchButton) settings.findViewById(R.id.sb_rock)).setChecked(false);
        assertFalse(settings.isFeedbackEnabled());

        // leaving with the save-data mode changed has Home's lists load again, with the smaller
        // images
        settings.onBackPressed();
        Waits.until("Home's list in save-data mode",
                () -> ((SubjectCardViewModel) list.get(0)).getImageUrl().get().endsWith("/m.png"));
    }

    @Test
    public void updateCheckClearCacheAndAbout() throws Exception {
        SettingActivity settings = startSettings();

        // The wait continues until the latest dialog is a MaterialDialog whose content starts with
        // 1.1：, because another dialog may be the latest one for a while first.
        settings.findViewById(R.id.tv_check_update).performClick();
        // the loading dialog shows first; the stand-in's release 1.1 is newer than 1.0
        Waits.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .startsWith("1.1："));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        File cached = new File(settings.getCacheDir(), "cached.png");
        // createNewFile returns true only when the file did not already exist, so the check starts
        // from a freshly made file.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.tv_clear_cache).performClick();
        // This is checked right after the click without idling the looper, so clearing must finish
        // within the click itself.
        assertFalse(cached.exists());

        settings.findViewById(R.id.tv_about_us).performClick();
        // Robolectric only records the started intent, so AboutActivity is built separately below
        // to check its version label.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("版本 1.0", ((TextView) about.get().findViewById(R.id.tv_version)).getText().toString());
        about.destroy();
    }
}
