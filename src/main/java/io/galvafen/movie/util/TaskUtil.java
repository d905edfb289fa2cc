/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread.
 */
package io.galvafen.movie.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskUtil {

    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public static void submitSingle(Runnable runnable) {
        singleExecutor.submit(runnable);
    }

}
