/*
 * Lazily creates one GCacheImpl in disk_cache under the app's cache directory, and the lock keeps
 * two first callers from creating two.
 */
package io.galvafen.movie.core.cache;

import io.galvafen.movie.AppContext;

import java.io.File;

/**
 * Hands out the one Cache of the older screens, kept in the library's disk cache folder
 * (io.galvafen.library.core.cache.CacheManager.disk), where ReviewReadDao.migrateCachedReads
 * finds the read marks that CommentHelper keeps here.
 */
public class CacheManager {
    private static Cache cache;

    public static synchronized Cache getInstance() {
        if (cache == null) {
            cache = new GCacheImpl(new File(AppContext.getInstance().getCacheDir(), "disk_cache"));
        }
        return cache;
    }
}
