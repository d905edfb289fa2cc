/*
 * Listens for minute ticks and clock changes. When automatic night mode is on and the current mode
 * no longer matches the time of day, it starts the home screen's reveal transition. The shared
 * receiver and its filter are created lazily, and register and unregister always pass that shared
 * instance to the given context.
 */
package io.galvafen.movie.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.galvafen.library.AppManager;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.ui.activity.HomeActivity;

public class TimeTickReceiver extends BroadcastReceiver {

    private static TimeTickReceiver instance;
    private static IntentFilter intentFilter;
    private Logger logger = LoggerFactory.getLogger(TimeTickReceiver.class);

    public static TimeTickReceiver getInstance() {
        if (instance == null) {
            instance = new TimeTickReceiver();
        }
        return instance;
    }

    private static IntentFilter getIntentFilter() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            // ACTION_TIME_TICK reaches only receivers registered at runtime, as register does.
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        }
        return intentFilter;
    }

    public void register(Context context) {
        if (instance != null) {
            context.registerReceiver(instance, getIntentFilter());
        }
    }

    public void unregister(Context context) {
        if (instance != null) {
            // Throws IllegalArgumentException if the receiver is not registered with this context,
            // so each call must be paired with register.
            context.unregisterReceiver(instance);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!NightModeManager.getInstance().isAutoNightEnabled()) {
            return;
        }
        // Daytime while still in night mode, or night while in day mode, triggers delayedReveal; a
        // matching mode, or any other activity in front, does nothing.
        if (!NightModeManager.getInstance().isNightTime()) {
            if (AppManager.currentActivity() instanceof HomeActivity
                    && NightModeManager.getInstance().isNightMode()) {
                ((HomeActivity) AppManager.currentActivity()).delayedReveal();
            }
        } else {
            if (AppManager.currentActivity() instanceof HomeActivity && !NightModeManager.getInstance().isNightMode()) {
                ((HomeActivity) AppManager.currentActivity()).delayedReveal();
            }
        }
    }
}
