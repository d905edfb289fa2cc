/*
 * Base activity that applies night mode on every resume and keeps a feedback feature switched on
 * or off according to a persisted flag. The flag is stored in Config under "is_feedback", defaults
 * to true, and is reapplied each time the activity resumes. The feedback screen's colours follow
 * the current night-mode state.
 */
package io.galvafen.movie.ui.activity.base;

import android.os.Bundle;

import com.pgyersdk.activity.FeedbackActivity;

import io.galvafen.library.Config;
import io.galvafen.library.ui.activity.BaseAppCompatActivity;
import io.galvafen.movie.helper.NightModeManager;

public abstract class BaseActivity2 extends BaseAppCompatActivity {

    /**
     * Returns the dark colour in night mode and the light one otherwise. It is used for two of the
     * feedback screen's colour settings.
     */
    private String getFeedbackColor() {
        return NightModeManager.getInstance().isNightMode() ? "#222225" : "#316fff";
    }

    /**
     * Besides switching the feature, this stores the choice, so isFeedbackEnabled and the next
     * onResume see the same value.
     */
    public void setFeedbackEnabled(boolean feedback) {
        if (feedback) {
            // set up the Pgyer feedback screen in the current theme colours and register it
            com.pgyersdk.d.b.a(950);
            FeedbackActivity.a(getFeedbackColor());
            FeedbackActivity.b("#40CCCCCC");
            FeedbackActivity.c(getFeedbackColor());
            FeedbackActivity.a(true);
            com.pgyersdk.d.b.a(this, false);
            Config.putBoolean("is_feedback", true);
        } else {
            com.pgyersdk.d.b.a();
            Config.putBoolean("is_feedback", false);
        }
    }

    public boolean isFeedbackEnabled() {
        // Returns true when the flag has never been stored.
        return Config.getBoolean("is_feedback", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        com.pgyersdk.d.b.a();
        com.avos.avoscloud.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Night mode is applied and the feedback setting reapplied before super.onResume runs.
        NightModeManager.getInstance().applyToActivity(this);
        setFeedbackEnabled(isFeedbackEnabled());
        com.avos.avoscloud.b.b(this);
        super.onResume();
    }
}
