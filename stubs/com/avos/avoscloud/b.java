/*
 * Plain stand-in for LeanCloud's analytics entry (com.avos.avoscloud.b, called by that obfuscated
 * name): analytics can't be had here, so this only notes which screen is in front.
 *   a(Context)   the screen leaves (onPause)
 *   b(Context)   the screen shows (onResume)
 *   a(String)    a page (a fragment, by name) shows
 *   b(String)    that page leaves
 */
package com.avos.avoscloud;

import android.content.Context;

public class b {
    private static String current;

    public static void a(Context context) {
        if (context != null && context.getClass().getName().equals(current)) {
            current = null;
        }
    }

    public static void b(Context context) {
        current = context == null ? null : context.getClass().getName();
    }

    public static void a(String page) {
        current = page;
    }

    public static void b(String page) {
        if (page != null && page.equals(current)) {
            current = null;
        }
    }
}
