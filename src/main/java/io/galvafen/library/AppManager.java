/*
 * A static list from oldest to newest entry, fed by BaseApp's lifecycle callbacks; its last
 * element is the activity on top.
 */
package io.galvafen.library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, the last created or resumed one on top.
 */
public class AppManager {
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Removing before adding keeps each activity in the list once and moves a returning one to the
     * end.
     */
    static void add(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    static void clear() {
        activities.clear();
    }

    static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity in front, or null when none lives.
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every live activity, which leaves the app.
     */
    public static void finishAllActivity() {
        // Loops over a copy so that a removal from the list during the loop cannot break the
        // iteration. The list is then emptied without waiting for the destroy callbacks.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
