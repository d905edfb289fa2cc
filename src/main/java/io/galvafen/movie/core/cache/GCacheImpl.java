/*
 * Adapts the GCache library to the app's Cache interface: strings pass straight through, and longs
 * are stored as decimal text and parsed back on read.
 */
package io.galvafen.movie.core.cache;

import io.galvafen.app.gcache.CacheBuilder;
import io.galvafen.app.gcache.interfaces.GCache;
import io.galvafen.app.gcache.transcoder.StringTranscoder;

import java.io.File;

public class GCacheImpl implements Cache {
    private GCache mCache;

    /**
     * Builds a string-transcoded cache under the given directory, capped at 15 MB on disk and 3 MB
     * in memory; entries put without a time get the ten-minute default.
     */
    public GCacheImpl(File cacheRootDirectory) {
        /** 缓存策略 **/
        mCache = CacheBuilder.newBuilder()
                .withTranscoder(new StringTranscoder())
                .withCacheRootDirectory(cacheRootDirectory) // 根目录
                .maxDiskUsageBytes(15L * 1024 * 1024) // 磁盘空间最大使用空间
                .maxMemoryUsageBytes(3L * 1024 * 1024) //  最大内存使用空间
                .defaultCacheTime(CacheTime.TEN_MINUTE) // 默认过期时间
                .build();
    }

    @Override
    public void put(String key, long value) {
        mCache.put(key, value + "");
    }

    @Override
    public void put(String key, long value, int cacheTime) {
        mCache.put(key, value + "", cacheTime);
    }

    @Override
    public void put(String key, String value) {
        mCache.put(key, value);
    }

    @Override
    public void put(String key, String value, int cacheTime) {
        mCache.put(key, value, cacheTime);
    }

    @Override
    public String getString(String key) {
        return (String) mCache.get(key);
    }

    @Override
    public long getLong(String key) {
        String lon = getString(key);
        // A missing key yields 0; a stored value that is not decimal text makes Long.valueOf throw
        // NumberFormatException.
        return lon != null ? Long.valueOf(lon) : 0;
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
