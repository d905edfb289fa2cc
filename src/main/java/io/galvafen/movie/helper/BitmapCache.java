/*
 * Keeps decoded bitmaps in memory keyed by URL, bounded by a total size counted in kilobytes. A
 * lazily created single instance is capped at a fifth of the heap limit. sizeOf routes through
 * bitmapSize, so LruCache evicts the least recently used entries once the total passes that cap.
 * The URL accessors ignore empty keys, and only removeBitmap recycles what it takes out.
 */
package io.galvafen.movie.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

@SuppressWarnings("ConstantConditions")
public class BitmapCache extends LruCache {
    private static Logger logger = LoggerFactory.getLogger(BitmapCache.class);
    private static BitmapCache instance;
    // max memory in KB
    private static int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private BitmapCache(int maxSizeInKBite) {
        super(maxSizeInKBite);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            // With a 256 MB heap limit, maxMemory is 262144 KB and the cap is 262144 / 5 = 52428
            // KB.
            instance = new BitmapCache(maxMemory / 5);
        }
        return instance;
    }

    protected int bitmapSize(String url, Bitmap bitmap) {
        // Row bytes times height, in whole KB: a 1080 x 1920 ARGB_8888 bitmap gives 4320 * 1920 /
        // 1024 = 8100, and anything under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    public synchronized Bitmap getBitmap(String url) {
        if (Strings.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = (Bitmap) get(url);
        // A bitmap recycled elsewhere is reported as absent, but its entry stays in the cache.
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    protected void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    public void release() {
        // On an empty cache nothing happens, and the same instance keeps being returned.
        if (size() > 0) {
            evictAll();
            // Dropping the reference makes the next getInstance build a new cache.
            instance = null;
        }
    }

    public synchronized void removeBitmap(String url) {
        if (Strings.isEmpty(url)) {
            return;
        }

        Bitmap bitmap = (Bitmap) remove(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        if (!Strings.isEmpty(url) && bitmap != null) {
            put(url, bitmap);
        }
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        this.onEntryEvicted(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return this.bitmapSize((String) key, (Bitmap) value);
    }
}
