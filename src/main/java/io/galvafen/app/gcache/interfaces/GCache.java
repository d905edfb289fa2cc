package io.galvafen.app.gcache.interfaces;

/**
 * A key-value cache held in memory and on disk; each value expires after its cache time.
 */
public interface GCache {

    /**
     * Stores value for the builder's default cache time.
     */
    void put(String key, Object value);

    /**
     * Stores value for cacheTime milliseconds; a cacheTime of 0 or less stores nothing.
     */
    void put(String key, Object value, int cacheTime);

    /**
     * The value stored under key, or null when there is none or it has expired.
     */
    Object get(String key);

    /**
     * Removes every value, in memory and on disk.
     */
    void clear();
}
