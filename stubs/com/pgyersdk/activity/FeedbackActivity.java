/*
 * Plain stand-in for the Pgyer feedback screen's settings (com.pgyersdk.activity.FeedbackActivity,
 * called by its obfuscated static setters): a feedback service can't be had here, so this only
 * keeps the colours and the flag that BaseActivity2 sets; no screen is shown.
 *   a(String) b(String) c(String)   colours of the screen, as "#rrggbb" / "#aarrggbb"
 *   a(boolean)                      a display flag
 */
package com.pgyersdk.activity;

public class FeedbackActivity {
    private static String colorA;
    private static String colorB;
    private static String colorC;
    private static boolean flag;

    public static void a(String color) {
        colorA = color;
    }

    public static void b(String color) {
        colorB = color;
    }

    public static void c(String color) {
        colorC = color;
    }

    public static void a(boolean value) {
        flag = value;
    }
}
