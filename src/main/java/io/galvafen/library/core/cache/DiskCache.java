/*
 * Every call turns a key into a file named by the key's hash and does blocking file I/O. The
 * synchronized methods let only one of them run at a time per instance. putAsync and getAsync run
 * put and get later on the Tasks queue, and getAsync then posts the result through
 * Tasks.handler(). A failed write deletes the file, and a failed read counts as a miss.
 */
package io.galvafen.library.core.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

import io.galvafen.library.util.Tasks;

/**
 * A cache with one file per key: the expiry time (0 for never) followed by the serialized value.
 * An expired entry is deleted when it is read.
 */
class DiskCache implements Cache<String, Object> {
    private final File dir;

    DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * The file is named by the MD5 of the key, so any key makes a valid file name.
     */
    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // A byte given to %x prints unsigned, so each byte gives two hex digits and the
                // name has 32 characters.
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void put(String key, Object value) {
        put(key, value, 0);
    }

    /**
     * time is in seconds; 0 or less keeps the value for good.
     */
    @Override
    public synchronized void put(String key, Object value, int time) {
        // A value that cannot be serialized removes any older entry, so a stale value is not left
        // behind. null fails this test too.
        if (!(value instanceof Serializable)) {
            remove(key);
            return;
        }
        dir.mkdirs();
        // The 1000L makes the product a long: 3000000 seconds is 3000000000 ms, past the int
        // range. For example, time 60 at moment T stores T + 60000.
        long expiry = time > 0 ? System.currentTimeMillis() + time * 1000L : 0;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (IOException e) {
            // A half-written file would not read back, so it is deleted.
            fileOf(key).delete();
        } finally {
            close(out);
        }
    }

    @Override
    public void putAsync(String key, Object value) {
        putAsync(key, value, 0);
    }

    @Override
    public void putAsync(final String key, final Object value, final int time) {
        // The value is serialized only when the task runs, so changes made to it in the meantime
        // are what gets stored.
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                put(key, value, time);
            }
        });
    }

    /**
     * Null for a key not cached or expired.
     */
    @Override
    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiry = in.readLong();
            // An entry expires only when its expiry is strictly before now; 0 never expires.
            if (expiry != 0 && expiry < System.currentTimeMillis()) {
                // The stream is closed before the delete and set to null so that finally does not
                // close it a second time.
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Reads on the background queue and hands the value to the target on the main thread.
     */
    @Override
    public <T> void getAsync(final String key, final CacheTarget<T> onLoadListener) {
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                final Object value = get(key);
                Tasks.handler().post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // The cast is unchecked, so a value of the wrong type fails only inside
                        // the target's own code.
                        onLoadListener.onLoaded((T) value);
                    }
                });
            }
        });
    }

    @Override
    public synchronized void remove(String key) {
        // Deleting a file that does not exist does nothing.
        fileOf(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public boolean contains(String key) {
        // Answers by reading and deserializing the whole value, which also deletes it if it has
        // expired.
        return get(key) != null;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
