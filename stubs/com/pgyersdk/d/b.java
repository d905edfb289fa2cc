/*
 * Plain stand-in for the Pgyer feedback SDK's shake-feedback entry (com.pgyersdk.d.b, called by
 * that obfuscated name): a feedback service can't be had here, so the methods that BaseActivity2
 * calls do nothing.
 *   a(int)               the shake threshold
 *   a(Activity, boolean) registers feedback for the activity
 *   a()                  unregisters it
 */
package com.pgyersdk.d;

import android.app.Activity;

public class b {

    public static void a(int threshold) {
    }

    public static void a(Activity activity, boolean showDialog) {
    }

    public static void a() {
    }
}
