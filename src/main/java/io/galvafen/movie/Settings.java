/*
 * Reads and writes two app settings through Config under fixed keys: a first-open flag that reads
 * as true until something is stored, and a last-version number that reads as 3 until set.
 */
package io.galvafen.movie;

import io.galvafen.library.Config;

public class Settings {

    private static final String SETTING_FIRST_OPEN = "setting_first_open";
    private static final String SETTING_LAST_VERSION = "setting_last_version";
    public static boolean isFirstOpen() {
        return Config.getBoolean(SETTING_FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        Config.putBoolean(SETTING_FIRST_OPEN,isFirstOpen);
    }

    public static int getLastVersion() {
        return Config.getInt(SETTING_LAST_VERSION,3);
    }

    public static void setLastVersion(int version) {
        Config.putInt(SETTING_LAST_VERSION,version);
    }
}
