/*
 * Robolectric tests that follow a long review from the detail's first tab into
 * ReviewDetailActivity and its full-screen image, and test TextLayoutUtil's line breaking directly
 * with a TextView's paint. They also drive PhotosActivity's stills pager and save button. Some
 * animations move on only when frames are drawn, such as a smooth scroll or a ripple. These are
 * pushed along by drawing the views into an off-screen Canvas inside the polling condition given
 * to until. shows and countFiles are plain checks: a depth-first text search over a view tree and
 * a count of the files in the image folder.
 */
package io.galvafen.movie.ui.activity;

import static io.galvafen.movie.ui.activity.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.library.Config;
import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityReviewDetailBinding;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.BitmapCache;
import io.galvafen.movie.helper.TextLayoutUtil;
import io.galvafen.movie.ui.viewmodel.ReviewItemViewModel;
import io.galvafen.movie.ui.widget.MovieReviewView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reading a long review (from its row in the movie's detail) with its images, and a movie's
 * stills, on the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {

    @BeforeClass
    public static void useStandIn() throws Exception {
        ReviewTestSupport.useStandInApi();
    }

    @Test
    public void reviewOpensFromItsRowWithTextAndPageImagesWhoseImageOpensFullScreen() throws Exception {
        // the first tab of the movie's detail, opened as a list row opens it
        final MovieDetailActivity detail = ReviewTestSupport.openListedDetail();
        final ViewPager tabs = detail.findViewById(R.id.view_pager);
        // The tab's fragment and its view may not exist yet, so the condition allows null at each
        // step and waits until the first tab shows at least one row.
        until("the long reviews", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment tab = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + tabs.getId() + ":0");
                RecyclerView list = tab == null || tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
                return list != null && list.getChildCount() > 0;
            }
        });
        Fragment tab = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + tabs.getId() + ":0");
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The first row's review is kept so it can be compared with what the review screen shows.
        Reviews review = ((ReviewItemViewModel) ((BaseAdapter) list.getAdapter()).get(0)).getReview();
        list.getChildAt(0).performClick();
        // The row starts the review screen later, not at once; peek leaves the intent queued so
        // that getNextStartedActivity can take it next.
        until("the review to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertTrue(opened.hasExtra(com.b.a.b_2.EXTRA));

        // The review screen is built from exactly the intent the row sent.
        final ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class, opened).setup().get();
        final MovieReviewView content = activity.findViewById(R.id.tv_content);
        until("the review's text and images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content view must both hold children and be visible before its text and
                // images are read.
                return content.getChildCount() > 0 && content.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(review.getTitle(), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(review.author.name, ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        ActivityReviewDetailBinding shown = DataBindingUtil.findBinding(content);
        // Only the first 10 characters of updatedAt must begin the shown text.
        assertTrue(shown.updatedAtText.getText().toString().startsWith(review.updatedAt.substring(0, 10)));
        StringBuilder text = new StringBuilder();
        List<ImageView> images = new ArrayList<>();
        // Children are split by type: image views are collected, and every other child is read as
        // a TextView with its text appended in order.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ImageView) {
                images.add((ImageView) child);
            } else {
                text.append(((TextView) child).getText());
            }
        }
        // The review has two images, and its text contains both phrases.
        assertEquals(2, images.size());
        assertTrue(text.toString().contains("雾从海面漫上来"));
        assertTrue(text.toString().contains("让雾进来"));

        // an image opens full screen; a tap on it closes it
        images.get(0).performClick();
        // Clicking an image starts ReviewPhotoActivity, which is built here from that intent.
        Intent full = shadowOf(activity).getNextStartedActivity();
        final ReviewPhotoActivity photo = Robolectric.buildActivity(ReviewPhotoActivity.class, full).setup().get();
        final ImageView photoView = photo.findViewById(R.id.iv_photo);
        until("the image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photoView.getDrawable() != null;
            }
        });
        // A down and an up 30 ms apart at the centre of the photo form a tap.
        long down = SystemClock.uptimeMillis();
        float x = photoView.getWidth() / 2f, y = photoView.getHeight() / 2f;
        photoView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0));
        until("the image to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photo.isFinishing();
            }
        });

        // the button scrolls back to the top; back runs the exit transition, then closes
        final View body = activity.findViewById(R.id.sv_body);
        final View window = activity.getWindow().getDecorView();
        // An off-screen bitmap the size of the window, reused for every frame drawn while polling.
        final Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Scrolled 200 px down so that the button has a scroll to undo.
        body.scrollTo(0, 200);
        activity.findViewById(R.id.fab).performClick();
        until("the top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // frames are drawn as a screen would; the smooth scroll moves on each
                window.draw(frame);
                return body.getScrollY() == 0;
            }
        });
        activity.onBackPressed();
        // Back does not finish at once; finishing follows the exit transition.
        assertFalse(activity.isFinishing());
        until("the exit transition", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void reviewTextBreaksIntoLinesThatFitEvenOneGlyphWideAndKeepsLinkTargets() throws Exception {
        final Paint paint = new TextView(RuntimeEnvironment.getApplication()).getPaint();
        String text = String.join("", Collections.nCopies(40, "雾从海面漫上来，"));
        // 12.5 glyph widths, so a line holds 12 full-width characters with half a glyph left over;
        // the 320-character text must still break into lines that fit.
        int width = (int) (paint.measureText("中") * 12.5f);
        ReviewTestSupport.assertLinesFit(text, TextLayoutUtil.layoutText(paint, text, width), paint, width);

        // one glyph a line, with full-width punctuation to break before
        final int oneGlyph = (int) Math.ceil(paint.measureText("中"));
        // The expected result is four lines of one character each, joined by newlines with no
        // trailing newline.
        assertEquals("中\n！\n中\n！", ReviewTestSupport.fetch(new Callable<String>() {
            @Override
            public String call() {
                return TextLayoutUtil.layoutText(paint, "中！中！", oneGlyph);
            }
        }));

        // With room for 100 glyphs nothing breaks; the anchor becomes its href, and the $1 and the
        // backslash in it are kept literally.
        assertEquals("看 http://a.example/$1\\x 吧", TextLayoutUtil.layoutText(paint,
                "看 <a href=\"http://a.example/$1\\x\">这里</a>吧", 100 * oneGlyph));
    }

    @Test
    public void stillsShowTheStandInsPhotosAndSaveOne() throws Exception {
        final PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class,
                PhotosActivity.createIntent(RuntimeEnvironment.getApplication(), "10002", 1)).setup().get();
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        until("the stills", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toolbar title is the 1-based position over the count, and it reads 1/12 once
                // the stills for subject 10002 are loaded.
                return "1/12".equals(String.valueOf(toolbar.getTitle()));
            }
        });
        ViewPager pager = activity.findViewById(R.id.vp_photos);
        assertEquals(12, pager.getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_date)).getText().toString().endsWith(" 上传"));
        // Moving the pager to index 1 changes the title to 2/12 at once, with no wait needed.
        pager.setCurrentItem(1);
        assertEquals("2/12", String.valueOf(toolbar.getTitle()));

        final File folder = new File(Config.getImagePath());
        // Counted before the tap, so any new file in the image folder counts as the save.
        final int before = countFiles(folder);
        final View download = activity.findViewById(R.id.rv_download);
        final Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        // A tap at (5, 5) inside the save button, sent as raw down and up events.
        download.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        download.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        until("the saved still", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the ripple's frames are drawn as a screen would; the save starts when it ends
                download.draw(screen);
                return countFiles(folder) > before;
            }
        });
        until("where it was saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation names the image folder taken from Config.
                return shows(activity.getWindow().getDecorView(), "图片已保存到" + Config.getImagePath() + "文件夹");
            }
        });

        // leaving empties the stills' cache; a reference kept to it still answers
        BitmapCache cache = BitmapCache.getInstance();
        // A 40×40 bitmap is put into the singleton cache before leaving; the back press empties
        // the cache, so the key returns null afterwards.
        cache.putBitmap("kept", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        activity.onBackPressed();
        assertNull(cache.getBitmap("kept"));
    }

    @Test
    public void noStillsClosesTheScreen() throws Exception {
        final PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class,
                PhotosActivity.createIntent(RuntimeEnvironment.getApplication(), "10010", 1)).setup().get();
        until("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; it returns true on the first
     * match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int countFiles(File folder) {
        // listFiles returns null when the folder does not exist or is not a directory, and that
        // case counts as zero files.
        File[] files = folder.listFiles();
        return files == null ? 0 : files.length;
    }
}
