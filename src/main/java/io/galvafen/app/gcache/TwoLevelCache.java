/*
 * On each put, the value is encoded with the transcoder, its bytes and an absolute expiry are kept
 * in an access-ordered map in memory, and a file named by the key's hash is written. get looks in
 * memory, then on disk, moves a disk hit into memory, and removes an expired entry from both
 * levels. memory and memoryBytes are shared state that putInMemory and removeFromMemory keep in
 * step. The public methods that touch them are synchronized, so only one runs at a time.
 */
package io.galvafen.app.gcache;

import io.galvafen.app.gcache.interfaces.GCache;
import io.galvafen.app.gcache.interfaces.Transcoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The GCache that CacheBuilder builds: a least-recently-used map in memory over one file per key
 * on disk. Each file is an object stream of the expiry time (ms since the epoch), then the value
 * (decoded), the layout of the library's disk cache (io.galvafen.library.core.cache), so that a
 * cache over the same folder reads it. When a level grows past its byte limit, its least recently
 * used (memory) or oldest (disk) entries go.
 */
class TwoLevelCache implements GCache {
    private final Transcoder<Object> transcoder;
    private final File directory;
    private final long maxDiskBytes;
    private final long maxMemoryBytes;
    private final int defaultCacheTime;
    /**
     * Access order (the true argument) makes every get or put move its entry to the end. Iteration
     * therefore starts at the least recently used entry, which putInMemory evicts first.
     */
    private final LinkedHashMap<String, Entry> memory = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Must always equal the sum of data lengths in memory, so every insert and removal adjusts it.
     */
    private long memoryBytes;

    /**
     * Holds the encoded bytes rather than the value, so memory use is measured as a byte length.
     */
    private static class Entry {
        final byte[] data;
        final long expiresAt;

        Entry(byte[] data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }

    TwoLevelCache(Transcoder<Object> transcoder, File directory, long maxDiskBytes, long maxMemoryBytes,
                  int defaultCacheTime) {
        this.transcoder = transcoder;
        this.directory = directory;
        this.maxDiskBytes = maxDiskBytes;
        this.maxMemoryBytes = maxMemoryBytes;
        this.defaultCacheTime = defaultCacheTime;
    }

    @Override
    public void put(String key, Object value) {
        put(key, value, defaultCacheTime);
    }

    @Override
    public synchronized void put(String key, Object value, int cacheTime) {
        // A null key or value, or a time of 0 or less, is ignored and any existing entry stays as
        // it was.
        if (key == null || value == null || cacheTime <= 0) {
            return;
        }
        // Expiry is absolute: a cacheTime of 600000 at time T stores T + 600000.
        Entry entry = new Entry(transcoder.encode(value), System.currentTimeMillis() + cacheTime);
        putInMemory(key, entry);
        // The file is written even when the memory limit has just evicted this entry, so it can
        // still be read back from disk.
        writeFile(key, entry);
    }

    @Override
    public synchronized Object get(String key) {
        if (key == null) {
            return null;
        }
        Entry entry = memory.get(key);
        if (entry == null) {
            // On a memory miss the entry is loaded from disk and moved into memory before the
            // expiry check, so an expired file is removed from both levels just below.
            entry = readFile(key);
            if (entry != null) {
                putInMemory(key, entry);
            }
        }
        if (entry == null) {
            return null;
        }
        // An expiry equal to the current time already counts as expired.
        if (entry.expiresAt <= System.currentTimeMillis()) {
            removeFromMemory(key);
            fileOf(key).delete();
            return null;
        }
        return transcoder.decode(entry.data);
    }

    @Override
    public synchronized void clear() {
        memory.clear();
        memoryBytes = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void putInMemory(String key, Entry entry) {
        // Removing the old entry first keeps memoryBytes from counting both the old and the new
        // bytes.
        removeFromMemory(key);
        memory.put(key, entry);
        memoryBytes += entry.data.length;
        Iterator<Map.Entry<String, Entry>> eldest = memory.entrySet().iterator();
        // Example: with a limit of 1048576, holding 1000000 bytes and adding 100000 gives 1100000,
        // so the eldest entries are dropped until the total is at most 1048576. A single entry
        // larger than the limit is dropped too, and then lives only on disk.
        while (memoryBytes > maxMemoryBytes && eldest.hasNext()) {
            memoryBytes -= eldest.next().getValue().data.length;
            eldest.remove();
        }
    }

    private void removeFromMemory(String key) {
        Entry old = memory.remove(key);
        if (old != null) {
            memoryBytes -= old.data.length;
        }
    }

    private void writeFile(String key, Entry entry) {
        // The folder is created on the first write. If it cannot be created, the entry stays in
        // memory only.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(entry.expiresAt);
            // The file holds the decoded value, not the bytes, so readFile encodes it again. A
            // value that cannot be serialized throws an IOException here and its file is deleted.
            out.writeObject(transcoder.decode(entry.data));
        } catch (IOException e) {
            fileOf(key).delete();
        } finally {
            close(out);
        }
        // Runs after every write, including a failed one.
        trimDisk();
    }

    private Entry readFile(String key) {
        File file = fileOf(key);
        // A file shorter than the 8-byte expiry long cannot hold an entry.
        if (!file.isFile() || file.length() < 8) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiresAt = in.readLong();
            return new Entry(transcoder.encode(in.readObject()), expiresAt);
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Sums the file sizes and, when the total is over the limit, deletes files from the oldest
     * lastModified on until it fits. Example: a 10485760-byte limit with an older 6 MiB file and a
     * newer 5 MiB file (11 MiB) deletes the 6 MiB one.
     */
    private void trimDisk() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxDiskBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxDiskBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileOf(String key) {
        try {
            // The MD5 hex digest gives any key a valid 32-character file name, and the same key
            // always gives the same file.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask prints a negative byte unsigned, so -1 becomes "ff" and each
                // byte gives exactly two digits.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A failure to close is ignored, because the read or write has already finished or failed by
     * then.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
