package io.galvafen.movie.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.galvafen.movie.dto.CelebrityDTO;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.dto.PhotoDTO;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.receiver.MovieService;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import stubapi.StubApiServer;

/**
 * Each kind of web API call through ApiClient, MovieApi and MovieService against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieApiTest {
    private static final String KEY = "YOUR_API_KEY";

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @Test
    public void listPagesAndSearches() throws Exception {
        CommentsDTO first = await(MovieApi.getService().getHot(0, 9, KEY)).data;
        CommentsDTO next = await(MovieApi.getService().getHot(9, 9, KEY)).data;
        assertEquals(9, first.getSubjects().size());
        assertEquals(10, first.getTotal());
        assertEquals(1, next.getSubjects().size());
        Set<String> ids = new HashSet<>();
        for (Subject subject : first.getSubjects()) {
            ids.add(subject.getId());
        }
        assertFalse(ids.contains(next.getSubjects().get(0).getId()));
        assertTrue(first.getSubjects().get(0).getImages().large.startsWith(ApiClient.getBaseUrl()));

        CommentsDTO boxOffice = await(MovieApi.getService().getBoxOffice(KEY)).data;
        assertEquals("星尘拾荒者", boxOffice.getSubjects().get(0).getSubject().getTitle());

        CommentsDTO byKeyword = await(MovieApi.getService().searchByKeyword(0, "moon", KEY, 20)).data;
        assertEquals(1, byKeyword.getTotal());
        assertEquals("月球背面的花园", byKeyword.getSubjects().get(0).getTitle());
        CommentsDTO byTag = await(MovieApi.getService().searchByTag(0, "科幻", KEY, 20)).data;
        assertEquals(2, byTag.getSubjects().size());
        for (Subject subject : byTag.getSubjects()) {
            assertTrue(subject.getGenres().contains("科幻"));
        }
        assertEquals(0, await(MovieApi.getService().searchByKeyword(0, "no such film", KEY, 20)).data.getTotal());
    }

    @Test
    public void subjectReviewsCommentsPhotosAndCelebrity() throws Exception {
        Subject subject = await(ApiClient.createService(MovieService.class).getSubject("10001", KEY)).data;
        assertEquals("雾港来信", subject.getTitle());
        assertEquals(2, subject.getBlooperUrls().size());
        assertEquals("林望舒", subject.getDirectors().get(0).getName());
        assertEquals(8.4, subject.getRating().average, 0.001);

        CommentsDTO reviews = await(MovieApi.getService().getReviews("10001", KEY, 10, 10)).data;
        assertEquals(11, reviews.getTotal());
        Reviews last = reviews.getReviews().get(0);
        assertEquals("10001", last.subjectId);
        assertTrue(last.content.contains("<图片1>"));
        assertEquals("青柠放映室", last.author.name);

        CommentsDTO comments = await(ApiClient.createService(MovieService.class).getComments("10001", KEY, 0, 10)).data;
        assertEquals(10, comments.getComments().size());
        assertEquals(11, comments.getTotal());

        PhotoDTO photos = await(MovieApi.getInstance().getPhotos("10001", 50, KEY)).data;
        assertEquals(64, photos.getTotal());
        assertEquals(50, photos.getPhotos().size());
        assertEquals(5, await(MovieApi.getInstance().getPhotosCall("20012", 50, KEY)).data.getTotal());

        CelebrityDTO celebrity = await(ApiClient.createService(MovieService.class).getCelebrity("20012", KEY)).data;
        assertEquals("Qiuyuan Xu", celebrity.getNameEn());
        assertEquals(3, celebrity.getWorks().size());
        assertEquals("雾港来信", celebrity.getWorks().get(0).getSubject().getTitle());
    }

    @Test
    public void unknownSubjectFailsWithTheApiMessage() throws Exception {
        Result<Subject> result = await(ApiClient.createService(MovieService.class).getSubject("99999", KEY));
        assertNull(result.data);
        assertEquals("movie_not_found", result.error);
    }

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
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", result.finished);
        return result;
    }
}
