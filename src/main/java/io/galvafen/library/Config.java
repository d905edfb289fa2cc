/*
 * Wraps one private SharedPreferences file named "config" with typed getters and setters, and
 * provides the app's image and cache folders. Every call reaches the application through
 * BaseApp.me(), so none may run before the application's onCreate.
 */
package io.galvafen.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The app's settings (one SharedPreferences file) and its storage folders.
 */
public class Config {
    private static final String PREFS_NAME = "config";

    /**
     * The preferences are fetched on each call rather than stored in a field.
     */
    private static SharedPreferences prefs() {
        return BaseApp.me().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply changes the values in memory at once and writes them to disk in the background, so
        // a read right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * The folder saved images go to, created on demand, ending with a separator so a file name can
     * be appended.
     */
    public static String getImagePath() {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files/images folder takes its place.
        File dir = BaseApp.me().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(BaseApp.me().getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Clears the cached data: everything under the app's cache folders. Settings stay.
     */
    public static void clearData() {
        deleteContents(BaseApp.me().getCacheDir());
        deleteContents(BaseApp.me().getExternalCacheDir());
    }

    /**
     * Subfolders are emptied first because File.delete fails on a folder that still holds files.
     * dir itself is kept, and a null dir, which getExternalCacheDir can return, does nothing.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
