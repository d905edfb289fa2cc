/*
 * Plain stand-in for LeanCloud's analytics entry (com.avos.avoscloud.b, called by that obfuscated
 * name): analytics can't be had here, so these calls do nothing.
 *   b(Context) / a(Context)   a screen shows (onResume) / leaves (onPause)
 *   a(String) / b(String)     a named page (a fragment) shows / leaves
 */
package com.avos.avoscloud;

import android.content.Context;

public class b {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
