/*
 * Plain stand-in for the Pgyer feedback screen's settings (com.pgyersdk.activity.FeedbackActivity,
 * called by its obfuscated static setters): a feedback service can't be had here, so the setters
 * that BaseActivity2 calls do nothing; no screen is shown.
 *   a(String) b(String) c(String)   colours of the screen, as "#rrggbb" / "#aarrggbb"
 *   a(boolean)                      a display flag
 */
package com.pgyersdk.activity;

public class FeedbackActivity {

    public static void a(String color) {
    }

    public static void b(String color) {
    }

    public static void c(String color) {
    }

    public static void a(boolean value) {
    }
}
