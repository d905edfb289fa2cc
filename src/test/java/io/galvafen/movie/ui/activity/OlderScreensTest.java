/*
 * Robolectric tests for CommentActivity and ShortCommentActivity, each started with a hand-built
 * intent, plus one check of ApiHttpListener on a body that is not JSON. Gestures are built from
 * MotionEvents. drag moves a finger 300 px on a pull-to-refresh view and then runs the main looper
 * for a second. pullUp and pullDown first scroll the inner view to its end or start so that the
 * drag pulls in the intended direction, and flingRight swipes across the whole activity. Read
 * marks are checked through CommentHelper and, after migration, through ReviewReadDao.
 */
package io.galvafen.movie.ui.activity;

import static io.galvafen.movie.ui.activity.ReviewTestSupport.fetch;
import static io.galvafen.movie.ui.activity.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import io.galvafen.library.Config;
import io.galvafen.movie.R;
import io.galvafen.movie.common.CommentHelper;
import io.galvafen.movie.core.http.api.ApiHttpListener;
import io.galvafen.movie.core.http.response.ApiResponse;
import io.galvafen.movie.core.http.response.ErrorCode;
import io.galvafen.movie.core.http.response.HttpError;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.db.ReviewReadDao;
import io.galvafen.movie.ui.dialog.ShareDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older review screens, started by their intents: CommentActivity pages through reviews, marks
 * each shown one read and shares it; ShortCommentActivity lists the stand-in's short comments and
 * appends the next page on each pull; a right fling closes either.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @BeforeClass
    public static void useStandIn() throws Exception {
        ReviewTestSupport.useStandInApi();
    }

    @Test
    public void pagingBackAndForthThroughTwoReviewsMarksThemRead() throws Exception {
        // Two reviews of subject 10003 are requested from the server with arguments 0 and 2, and
        // copied into an ArrayList for the intent extra.
        final ArrayList<Reviews> reviews = fetch(new Callable<ArrayList<Reviews>>() {
            @Override
            public ArrayList<Reviews> call() throws Exception {
                return new ArrayList<>(MovieApi.getInstance().getReviews("10003", "key", 0, 2)
                        .execute().body().getReviews());
            }
        });
        // The paging below needs exactly two reviews, so that one step forward reaches the last.
        assertEquals(2, reviews.size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("intent_params_review_detail", reviews)
                .putExtra("intent_params_review_index", 0)
                .putExtra("movie_title", "雾港来信")
                .putExtra("movie_pic", "http://127.0.0.1/p.png");
        // The activity opens at index 0 and shows the first review's title.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        PullToRefreshBase<?> pull = activity.findViewById(R.id.pullToRefresh);
        assertEquals(reviews.get(0).getTitle(), titleOf(activity));

        // An upward pull moves to the next review, which is marked read once shown; the first
        // stays unread because opening on it did not mark it.
        pullUp(pull);
        assertEquals(reviews.get(1).getTitle(), titleOf(activity));
        assertTrue(CommentHelper.isReaded(reviews.get(1).getSubjectId(), reviews.get(1).getId()));
        assertFalse(CommentHelper.isReaded(reviews.get(0).getSubjectId(), reviews.get(0).getId()));
        activity.findViewById(R.id.review_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Sharing records the shown review's id under REVIEW_ID, so here it is the second review's
        // id.
        assertEquals(reviews.get(1).getId(), Config.getString("REVIEW_ID"));

        // Past the last review a toast says so, and the title stays where it was.
        pullUp(pull);
        assertEquals("已是最后一篇", ShadowToast.getTextOfLatestToast());
        assertEquals(reviews.get(1).getTitle(), titleOf(activity));

        // A downward pull goes back, and showing the first review now marks it read too.
        pullDown(pull);
        assertEquals(reviews.get(0).getTitle(), titleOf(activity));
        assertTrue(CommentHelper.isReaded(reviews.get(0).getSubjectId(), reviews.get(0).getId()));

        // Before the first review there is nowhere to go, and a toast says so.
        pullDown(pull);
        assertEquals("已是第一篇", ShadowToast.getTextOfLatestToast());

        // the marks reach the store the detail's review list reads them from
        String subjectId = reviews.get(0).getSubjectId();
        // Marks written through CommentHelper are moved into ReviewReadDao for this subject, after
        // which both reviews count as read there.
        ReviewReadDao.getInstance().migrateCachedReads(subjectId);
        assertTrue(ReviewReadDao.getInstance().isReviewRead(subjectId, reviews.get(0).getId()));
        assertTrue(ReviewReadDao.getInstance().isReviewRead(subjectId, reviews.get(1).getId()));

        // A right fling across the whole activity closes it.
        flingRight(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortCommentsShowTheFirstPageThenAppendTheNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortCommentActivity.class)
                .putExtra("movie_id", "10001");
        ShortCommentActivity activity = Robolectric.buildActivity(ShortCommentActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.short_comment_content);
        // The loading view is hidden once the first page has been shown, and that is the signal
        // the test waits for.
        final View loading = activity.findViewById(R.id.short_loading);
        until("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
        // The first page holds 10 short comments, one row each.
        assertEquals(10, list.getChildCount());

        PullToRefreshBase<?> pull = activity.findViewById(R.id.short_scroll);
        // Each pull appends the next page; for this movie it adds one comment, making 11 rows.
        pullUp(pull);
        until("the next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 11;
            }
        });

        flingRight(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortCommentsBodyThatIsNotJsonIsAFailure() {
        final List<String> heard = new ArrayList<>();
        // An anonymous listener records each callback, so both which callbacks ran and their order
        // can be asserted.
        new ApiHttpListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                heard.add("success");
            }

            @Override
            public void onFailure(HttpError error) {
                heard.add("failure " + error.getCode());
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        }.handleResponse("<html>busy</html>");
        // A body that cannot be parsed reaches onFailure with GSON_CONVERT and then onFinish;
        // onSuccess is never called.
        assertEquals(Arrays.asList("failure " + ErrorCode.GSON_CONVERT, "finish"), heard);
    }

    private static String titleOf(CommentActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_article_title)).getText().toString();
    }

    private static void pullUp(PullToRefreshBase<?> pull) {
        // Scrolled to the end first, so the upward drag pulls at the bottom edge instead of
        // scrolling the content.
        pull.getRefreshableView().scrollTo(0, Integer.MAX_VALUE / 2);
        drag(pull, -1);
    }

    private static void pullDown(PullToRefreshBase<?> pull) {
        // Scrolled to the top, so the downward drag pulls at the top edge.
        pull.getRefreshableView().scrollTo(0, 0);
        drag(pull, 1);
    }

    /** A quick finger swipe of 300 px to the right across the screen. */
    private static void flingRight(Activity activity) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // Moves at 20 and 40 ms carry the finger from x 50 to 350 at a fixed y of 400, and it
        // lifts at 50 ms.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 350, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 350, 400, 0));
    }

    /** A finger drag of 300 px on the view, downwards (1) or upwards (-1), then the looper runs. */
    private static void drag(View view, int direction) {
        long down = SystemClock.uptimeMillis();
        // The drag starts from the centre of the view.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A short 30 px move comes first and then the full 300 px, so the view sees the drag begin
        // before it reaches its full length.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y + direction * 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y + direction * 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y + direction * 300, 0));
        // Running the main looper for a second lets work posted after the release complete before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
