package io.galvafen.movie.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubapi.StubApiServer;

/**
 * For the cast, review and older screens' tests: the stand-in web API, data fetched from it off
 * the main thread, and bounded waits on the paused main looper.
 */
public final class ReviewTestSupport {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ReviewTestSupport() {
    }

    /** Points the app at the stand-in web API (started once per JVM). */
    public static void useStandInApi() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    /** Runs call on a worker thread (the network is not touched from the main thread). */
    public static <T> T fetch(Callable<T> call) throws Exception {
        return worker.submit(call).get(20, TimeUnit.SECONDS);
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper (its clock 50 ms further each round) until condition holds, for at
     * most 20 s.
     */
    public static void idleUntil(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
