/*
 * Shared helpers for the review and detail tests. useStandInApi publishes the StubApiServer
 * address in the movie.api.url system property, and openListedDetail later reads that property to
 * build the poster URL, so useStandInApi must run first. openListedDetail forces the device year
 * class and then launches MovieDetailActivity with a Subject extra, as a list row would. fetch
 * runs blocking API calls on one shared background thread, and assertLinesFit checks wrapped text
 * against a Paint's measured widths.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;

import com.facebook.device.yearclass.YearClass;

import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Subject;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubapi.StubApiServer;

/**
 * For the cast, review and older screens' tests: the stand-in web API, data fetched from it off
 * the main thread, and text laid out in lines.
 */
public final class ReviewTestSupport {
    /**
     * One thread serves every fetch in the JVM, so calls run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ReviewTestSupport() {
    }

    /** Points the app at the stand-in web API (started once per JVM). */
    public static void useStandInApi() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    /**
     * Opens the stand-in's movie 10001 as a list row opens it (the reveal runs on devices of 2013
     * on).
     */
    public static MovieDetailActivity openListedDetail() throws Exception {
        // Sets YearClass's private static mYearCategory through reflection so the year-class
        // lookup reports 2015, which is at or above the 2013 the reveal needs. The null target
        // works only because the field is static.
        Field yearClass = YearClass.class.getDeclaredField("mYearCategory");
        yearClass.setAccessible(true);
        yearClass.set(null, 2015);
        Subject listed = new Subject();
        listed.setId("10001");
        listed.setTitle("雾港来信");
        Image image = new Image();
        // Built from the property set by useStandInApi; without that call the URL begins with
        // null.
        image.large = System.getProperty("movie.api.url") + "img/subject/10001.png";
        listed.setImages(image);
        // The Parcelable cast picks the putExtra overload that is read back with
        // getParcelableExtra, as SearchMovieFragmentTest does with the same key. setup drives the
        // activity through its start-up lifecycle before it is returned.
        return Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                        .putExtra("subject_obj", (Parcelable) listed)).setup().get();
    }

    /** laidOut is text with line breaks added, and each of its lines is at most width wide. */
    public static void assertLinesFit(String text, String laidOut, Paint paint, int width) {
        // Removing the breaks must give back the text exactly, so the layout may only add newlines
        // and never drop or change characters.
        assertEquals(text, laidOut.replace("\n", ""));
        // Each line is measured with the given paint, and the line itself is the failure message.
        // split drops trailing empty strings, so a final newline adds no extra line.
        for (String line : laidOut.split("\n")) {
            assertTrue(line, paint.measureText(line) <= width);
        }
    }

    /** Runs call on a worker thread (the network is not touched from the main thread). */
    public static <T> T fetch(Callable<T> call) throws Exception {
        // Waits at most 20 seconds. A slower call ends in a TimeoutException, and an exception
        // thrown by call comes back wrapped in an ExecutionException.
        return worker.submit(call).get(20, TimeUnit.SECONDS);
    }
}
