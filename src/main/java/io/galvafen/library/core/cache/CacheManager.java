/*
 * Creates the one DiskCache lazily under a lock, in a disk_cache folder inside the app's cache
 * folder. Using the application context keeps it from holding an activity.
 */
package io.galvafen.library.core.cache;

import android.content.Context;

import java.io.File;

/**
 * Hands out the app's caches.
 */
public class CacheManager {
    private static DiskCache disk;

    /**
     * The cache kept in files under the app's cache folder; its values are Serializable.
     */
    public static synchronized Cache<String, Object> disk(Context context) {
        if (disk == null) {
            disk = new DiskCache(new File(context.getApplicationContext().getCacheDir(), "disk_cache"));
        }
        return disk;
    }
}
