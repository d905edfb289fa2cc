package io.galvafen.movie.core.cache;

import io.galvafen.movie.AppContext;

import java.io.File;

/**
 * Hands out the one Cache of the older screens, kept under the app's cache folder.
 */
public class CacheManager {
    private static Cache cache;

    public static synchronized Cache getInstance() {
        if (cache == null) {
            cache = new GCacheImpl(new File(AppContext.getInstance().getCacheDir(), "gcache"));
        }
        return cache;
    }
}
