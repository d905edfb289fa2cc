package io.galvafen.movie.ui.activity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubapi.StubApiServer;

/**
 * For the cast, review and older screens' tests: the stand-in web API, and data fetched from it
 * off the main thread.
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
}
