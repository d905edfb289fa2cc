/*
 * Callback handed to Cache.getAsync; onLoaded receives the loaded value.
 */
package io.galvafen.library.core.cache;

public interface CacheTarget<V> {

    void onLoaded(V obj);
}
