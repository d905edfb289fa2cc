package io.galvafen.movie.ui.activity;

import static io.galvafen.movie.ui.activity.ReviewTestSupport.fetch;
import static io.galvafen.movie.ui.activity.ReviewTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.library.Config;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.ui.widget.MovieReviewView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reading a long review and a movie's stills, on the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {

    @BeforeClass
    public static void useStandIn() throws Exception {
        ReviewTestSupport.useStandInApi();
    }

    /** The first long review of the stand-in's movie 10001 (its text marks two images). */
    static Reviews firstReview() throws Exception {
        return fetch(new Callable<Reviews>() {
            @Override
            public Reviews call() throws Exception {
                return MovieApi.getInstance().getReviews("10001", "key", 0, 1).execute().body().getReviews().get(0);
            }
        });
    }

    @Test
    public void reviewOpensWithItsTextAndThePageImages() throws Exception {
        Reviews review = firstReview();
        ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class,
                ReviewDetailActivity.createIntent(RuntimeEnvironment.getApplication(), review, "雾港来信")).setup().get();
        final MovieReviewView content = activity.findViewById(R.id.tv_content);
        idleUntil("the review's text and images", new ReviewTestSupport.Condition() {
            @Override
            public boolean holds() {
                return content.getChildCount() > 0 && content.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(review.getTitle(), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        StringBuilder text = new StringBuilder();
        int images = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ImageView) {
                images++;
            } else {
                text.append(((TextView) child).getText());
            }
        }
        assertEquals(2, images);
        assertTrue(text.toString().contains("雾从海面漫上来"));
        assertTrue(text.toString().contains("让雾进来"));
    }

    @Test
    public void stillsShowTheStandInsPhotosAndSaveOne() throws Exception {
        final PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class,
                PhotosActivity.createIntent(RuntimeEnvironment.getApplication(), "10002", 1)).setup().get();
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        idleUntil("the stills", new ReviewTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "1/12".equals(String.valueOf(toolbar.getTitle()));
            }
        });
        assertEquals(12, ((ViewPager) activity.findViewById(R.id.vp_photos)).getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_date)).getText().toString().endsWith(" 上传"));

        final File folder = new File(Config.getImagePath());
        final int before = countFiles(folder);
        final View download = activity.findViewById(R.id.rv_download);
        final Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        download.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        download.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil("the saved still", new ReviewTestSupport.Condition() {
            @Override
            public boolean holds() {
                // the ripple's frames are drawn as a screen would; the save starts when it ends
                download.draw(screen);
                return countFiles(folder) > before;
            }
        });
    }

    @Test
    public void noStillsClosesTheScreen() throws Exception {
        final PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class,
                PhotosActivity.createIntent(RuntimeEnvironment.getApplication(), "10010", 1)).setup().get();
        idleUntil("the screen to close", new ReviewTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    private static int countFiles(File folder) {
        File[] files = folder.listFiles();
        return files == null ? 0 : files.length;
    }
}
