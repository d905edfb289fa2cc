package io.galvafen.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Where work runs: the main thread's handler, one background queue (tasks run one at a time in
 * the order given) and a pool for work that may run side by side.
 */
public class Tasks {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(daemon("tasks-queue"));
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, daemon("tasks-pool"));

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static Handler handler() {
        return HANDLER;
    }

    public static void runOnQueue(Runnable runnable) {
        QUEUE.execute(runnable);
    }

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Always posted, also when called on the main thread, so it runs after the caller returns.
     */
    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
