/*
 * Collects the settings for a TwoLevelCache through chained calls that each return the same
 * builder. build then checks them and creates the cache, and a builder can build more than once.
 */
package io.galvafen.app.gcache;

import io.galvafen.app.gcache.interfaces.GCache;
import io.galvafen.app.gcache.interfaces.Transcoder;

import java.io.File;

/**
 * Builds a GCache: CacheBuilder.newBuilder().withTranscoder(..).withCacheRootDirectory(..)...build().
 */
public class CacheBuilder {
    private Transcoder<Object> transcoder;
    private File cacheRootDirectory;
    /**
     * Defaults: 10 MiB on disk (10485760 bytes), 1 MiB in memory (1048576 bytes), and 600000 ms
     * (ten minutes) as the cache time.
     */
    private long maxDiskUsageBytes = 10L * 1024 * 1024;
    private long maxMemoryUsageBytes = 1024 * 1024;
    private int defaultCacheTime = 10 * 60 * 1000;

    private CacheBuilder() {
    }

    public static CacheBuilder newBuilder() {
        return new CacheBuilder();
    }

    @SuppressWarnings("unchecked")
    public CacheBuilder withTranscoder(Transcoder<?> transcoder) {
        // The unchecked cast lets the cache pass any Object to the transcoder. A transcoder typed
        // narrower than the values put into the cache fails with ClassCastException when it
        // encodes one.
        this.transcoder = (Transcoder<Object>) transcoder;
        return this;
    }

    public CacheBuilder withCacheRootDirectory(File cacheRootDirectory) {
        this.cacheRootDirectory = cacheRootDirectory;
        return this;
    }

    public CacheBuilder maxDiskUsageBytes(long maxDiskUsageBytes) {
        this.maxDiskUsageBytes = maxDiskUsageBytes;
        return this;
    }

    public CacheBuilder maxMemoryUsageBytes(long maxMemoryUsageBytes) {
        this.maxMemoryUsageBytes = maxMemoryUsageBytes;
        return this;
    }

    public CacheBuilder defaultCacheTime(int defaultCacheTime) {
        this.defaultCacheTime = defaultCacheTime;
        return this;
    }

    public GCache build() {
        // Only these two settings are required; the limits and the time are not checked.
        if (transcoder == null || cacheRootDirectory == null) {
            throw new IllegalStateException("a transcoder and a cache root directory are needed");
        }
        return new TwoLevelCache(transcoder, cacheRootDirectory, maxDiskUsageBytes, maxMemoryUsageBytes, defaultCacheTime);
    }
}
