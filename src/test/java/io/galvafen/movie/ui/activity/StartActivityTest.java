package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.galvafen.library.Config;

/**
 * The launcher's two routes: the guide on a fresh install, Home once the guide has run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static String launch() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        start.destroy();
        return next.getComponent().getClassName();
    }

    @Test
    public void guideOnFreshInstallThenHome() {
        assertEquals(GuideActivity.class.getName(), launch());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        assertFalse(Config.getBoolean("is_install", true));
        guide.get().findViewById(io.galvafen.movie.R.id.btn_start).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());
        guide.destroy();

        assertEquals(HomeActivity.class.getName(), launch());
    }
}
