package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import io.galvafen.library.Config;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.event.FlowModeChangedEvent;
import io.galvafen.movie.helper.NightModeManager;
import stubapi.StubApiServer;

/**
 * Settings: each switch's effect, the update check, clearing the cache, and About.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private final List<Object> events = new ArrayList<>();
    private ActivityController<SettingActivity> controller;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @After
    public void tearDown() {
        EventHub.unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(ZONE);
    }

    @Subscribe
    public void onFlowModeChanged(FlowModeChangedEvent event) {
        events.add(event);
    }

    private SettingActivity startSettings() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        return controller.get();
    }

    @Test
    public void switchesSaveTheirSettings() throws Exception {
        EventHub.register(this);
        Waits.setHour(21);
        SettingActivity settings = startSettings();

        ((SwitchButton) settings.findViewById(R.id.sb_save_flow)).setChecked(true);
        assertTrue(AppContext.isSaveFlowMode());

        // turning automatic night mode on at 21:00 switches to night at once
        ((SwitchButton) settings.findViewById(R.id.sb_auto_theme)).setChecked(true);
        assertTrue(NightModeManager.getInstance().isAutoNightEnabled());
        Waits.until("night mode", () -> NightModeManager.getInstance().isNightMode());
        assertTrue(Config.getBoolean("NIGHT_KEY", false));

        ((SwitchButton) settings.findViewById(R.id.sb_rock)).setChecked(false);
        assertFalse(settings.isFeedbackEnabled());

        // leaving with the save-data mode changed tells Home's lists to refresh
        assertTrue(events.isEmpty());
        settings.onBackPressed();
        assertEquals(1, events.size());
    }

    @Test
    public void updateCheckClearCacheAndAbout() throws Exception {
        SettingActivity settings = startSettings();

        settings.findViewById(R.id.tv_check_update).performClick();
        // the loading dialog shows first; the stand-in's release 1.1 is newer than 1.0
        Waits.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .startsWith("1.1："));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        File cached = new File(settings.getCacheDir(), "cached.png");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.tv_clear_cache).performClick();
        assertFalse(cached.exists());

        settings.findViewById(R.id.tv_about_us).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("版本 1.0", ((TextView) about.get().findViewById(R.id.tv_version)).getText().toString());
        about.destroy();
    }
}
