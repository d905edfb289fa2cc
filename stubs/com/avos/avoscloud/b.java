/*
 * Plain stand-in for LeanCloud's analytics entry (com.avos.avoscloud.b, called by that obfuscated
 * name): analytics can't be had here, so this only notes which screen and which page are in front.
 *   b(Context) / a(Context)   a screen shows (onResume) / leaves (onPause)
 *   b(String) / a(String)     a named page (a fragment) shows / leaves
 */
package com.avos.avoscloud;

import android.content.Context;

public class b {
    private static String currentScreen;
    private static String currentPage;

    public static void a(Context context) {
        if (context != null && context.getClass().getName().equals(currentScreen)) {
            currentScreen = null;
        }
    }

    public static void b(Context context) {
        currentScreen = context == null ? null : context.getClass().getName();
    }

    public static void a(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void b(String page) {
        currentPage = page;
    }
}
