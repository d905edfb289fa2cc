/*
 * Sends getSubject for an unknown id through the Retrofit service ApiClient builds and checks that
 * the error reaches the callback. await enqueues the call with an ApiCallback that writes the
 * data, the failure message and a finish flag into a Result, then idles the main looper until
 * onFinish has run or ten seconds have passed.
 */
package io.galvafen.movie.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.receiver.MovieService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import stubapi.StubApiServer;

/**
 * An error answer of the web API, through ApiClient and MovieService against the stand-in: its
 * message reaches the callback's onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieApiTest {
    private static final String KEY = "YOUR_API_KEY";

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        // Runs once for the class, before any service is created in its tests.
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @Test
    public void unknownSubjectFailsWithTheApiMessage() throws Exception {
        Result<Subject> result = await(ApiClient.createService(MovieService.class).getSubject("99999", KEY));
        assertNull(result.data);
        // onSuccess never ran, and the message handed to onFailure is exactly movie_not_found.
        assertEquals("movie_not_found", result.error);
    }

    /**
     * Written by the callback and read by await's loop; finished is set in onFinish, after success
     * or failure.
     */
    private static class Result<T> {
        T data;
        String error;
        boolean finished;
    }

    private static <T> Result<T> await(Call<T> call) throws InterruptedException {
        final Result<T> result = new Result<>();
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.data = data;
            }

            @Override
            public void onFailure(String errorMsg) {
                result.error = errorMsg;
            }

            @Override
            public void onFinish() {
                result.finished = true;
            }
        });
        // Each round runs whatever is queued on the main looper and sleeps 10 ms; the ten-second
        // deadline turns an answer that never comes into the assertion below instead of a hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", result.finished);
        return result;
    }
}
