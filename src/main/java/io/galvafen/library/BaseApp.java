/*
 * Keeps a static reference to the running Application, set in onCreate, and feeds AppManager from
 * the activity lifecycle. An activity is added when created, moved to the top when resumed, and
 * removed when destroyed. me() returns null until onCreate has run, so Config and EventHub, which
 * call it, need the application created first.
 */
package io.galvafen.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application base: keeps the running instance and tells AppManager which activities live.
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    public static BaseApp me() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // a new application has no activities yet
        AppManager.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming moves an activity back to the top, so currentActivity follows the one
                // in front.
                AppManager.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an activity that is no longer listed, for example after
                // finishAllActivity has cleared the list, does nothing.
                AppManager.remove(activity);
            }
        });
    }
}
