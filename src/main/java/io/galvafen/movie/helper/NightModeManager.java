/*
 * Tracks whether the app is in night mode and switches AppCompat's day/night setting to match.
 * Each switch saves the in-memory flag under NIGHT_KEY. restoreTheme reads it back at start and,
 * when AUTO_NIGHT is on, replaces it with a choice based on the current hour. toggle flips the
 * flag, applies it to the given activity, then notifies the registered observers and after them
 * the single view listener. One shared instance holds the flag, the observer list and that
 * listener.
 */
package io.galvafen.movie.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import io.galvafen.library.Config;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.observer.NightModeObserver;
import io.galvafen.movie.observer.ObserverBase;
import io.galvafen.movie.observer.ViewRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NightModeManager {
    private static Logger logger = LoggerFactory.getLogger(NightModeManager.class);

    /**
     * Set by toggle, restoreTheme and autoSwitch; it stays false until one of them runs.
     */
    private boolean nightMode;
    private AppCompatDelegate delegate;
    private static NightModeManager instance;
    private ViewRefreshListener viewObserver;
    private List<NightModeObserver> observers;

    private String tag = "";

    private NightModeManager() {
        observers = new ArrayList<>();
    }

    public static NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    /**
     * Set UI Mode
     */
    private void setUiMode(Activity activity, int uiMode) {
        // Works on a copy of the current configuration, then writes it back to the activity's
        // resources.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        // Clears only the night bits of uiMode before ORing in the new value, so the other mode
        // bits are kept.
        configuration.uiMode = configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode = configuration.uiMode | uiMode;
        activity.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Apply night mode to the activity
     */
    public void applyToActivity(Activity activity) {
        // Uses only the in-memory flag, so restoreTheme or toggle must run first for the saved
        // choice to take effect.
        if (nightMode) {
            setUiMode(activity, Configuration.UI_MODE_NIGHT_YES);
        } else {
            setUiMode(activity, Configuration.UI_MODE_NIGHT_NO);
        }
    }

    /**
     * Day and night switching
     */
    public void toggle(AppCompatActivity activity) {
        // The flag changes before the mode is applied, so observers that call isNightMode see the
        // new value.
        if (nightMode) {
            nightMode = false;
            setDayMode(activity);
        } else {
            nightMode = true;
            setNightMode(activity);
        }
        notifyObservers();
    }

    public void addObserver(ObserverBase observerBase) {
        // Any object that is not a NightModeObserver fails here with ClassCastException.
        observers.add((NightModeObserver) observerBase);
    }

    public void setViewObserver(ViewRefreshListener observer) {
        viewObserver = observer;
    }

    /**
     * Switch to day mode
     */
    public void setDayMode(AppCompatActivity activity) {
        // Sets both the app-wide default and this activity's mode, then saves false; unlike
        // setNightMode, it does not call applyDayNight.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Config.putBoolean("NIGHT_KEY", false);
    }

    public void removeObserver(ObserverBase observerBase) {
        // Removal uses equals and drops the first match; an observer that was never added is
        // ignored.
        observers.remove(observerBase);
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void notifyObservers() {
        // Observers must not add or remove observers inside onEvent, or the loop throws
        // ConcurrentModificationException. The single view listener runs after all of them.
        for (NightModeObserver observer : observers) {
            observer.onEvent(this);
        }
        logger.e("notifyViewObservers:" + viewObserver);
        if (viewObserver != null) {
            viewObserver.startReveal();
        }
    }

    /**
     * Switch to night mode
     */
    public void setNightMode(AppCompatActivity activity) {
        // applyDayNight makes the delegate apply the new mode to this activity at once, after
        // which true is saved.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        delegate = activity.getDelegate();
        delegate.applyDayNight();
        Config.putBoolean("NIGHT_KEY", true);
    }

    /**
     * Restore the saved theme
     */
    public void restoreTheme() {
        boolean autoNightMode = isAutoNightEnabled();
        // The saved flag is read even when auto mode then overrides it.
        nightMode = isSavedNightMode();

        if (autoNightMode) {
            // autoSwitch also saves its result, so NIGHT_KEY follows the clock while auto mode is
            // on.
            autoSwitch();
        } else {
            if (nightMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    /**
     * Automatic switching according to the time
     */
    public void autoSwitch() {
        if (!isNightTime()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            nightMode = false;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            nightMode = true;
        }
        // Saved so that a later restoreTheme with auto mode off starts from the last automatic
        // choice.
        Config.putBoolean("NIGHT_KEY", nightMode);
    }

    /**
     * Determine whether the time is night
     */
    public boolean isNightTime() {
        // Gives the hour from 00 to 23 in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        String date = format.format(new Date());
        int hour = Integer.valueOf(date);
        // Night runs from 19:00 through 06:59: 06:59 gives 6 (night), 07:00 gives 7 (day), 18:59
        // gives 18 (day) and 19:00 gives 19 (night).
        return hour < 7 || hour > 18;
    }


    public boolean isSavedNightMode() {
        return Config.getBoolean("NIGHT_KEY", false);
    }

    /**
     * Whether the automatic night mode switch is on
     */
    public boolean isAutoNightEnabled() {
        // Read by restoreTheme and by TimeTickReceiver on each clock broadcast.
        return Config.getBoolean("AUTO_NIGHT", false);
    }
}
