/*
 * Plain stand-in for the Pgyer feedback SDK's shake-feedback entry (com.pgyersdk.d.b, called by
 * that obfuscated name): a feedback service can't be had here, so this only keeps the settings
 * the callers give it (BaseActivity2), with no sensor and no upload.
 *   a(int)               the shake threshold
 *   a(Activity, boolean) registers feedback for the activity
 *   a()                  unregisters it
 */
package com.pgyersdk.d;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class b {
    private static int shakeThreshold;
    private static WeakReference<Activity> registered;
    private static boolean dialogMode;

    public static void a(int threshold) {
        shakeThreshold = threshold;
    }

    public static void a(Activity activity, boolean showDialog) {
        registered = new WeakReference<>(activity);
        dialogMode = showDialog;
    }

    public static void a() {
        registered = null;
    }
}
