/*
 * Robolectric tests that open MovieDetailActivity for a subject served by the local API whose URL
 * StubApiServer.start() returns, then drive it through its views and check what it shows, stores
 * and starts. Each test first calls open, which builds and sets up the activity and keeps the
 * controller, activity and binding in fields that the helpers list, row and tab read. Because of
 * this, open must run before those helpers, and a second open replaces all three fields. Results
 * that arrive later are awaited with until on a labelled condition rather than asserted at once.
 * Drawables are identified by the resource id they were created from.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static io.galvafen.movie.ui.activity.Waits.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.device.yearclass.YearClass;
import com.github.pedrovgs.DraggableView;
import com.universalvideoview.UniversalVideoView;

import io.galvafen.library.Config;
import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemReviewsBinding;
import io.galvafen.movie.binding.MovieReviewBinding;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.db.CollectDao;
import io.galvafen.movie.helper.db.ReviewReadDao;
import io.galvafen.movie.ui.viewmodel.ReviewItemViewModel;
import io.galvafen.movie.ui.widget.TypeSettingTextView;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubapi.StubApiServer;

/**
 * The movie detail against the stand-in web API: the subject and stills count, the two tabs'
 * pages, read marks, collecting, the trailer dialog and its full-screen round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {
    /**
     * Set by open and replaced on each call; the full-screen round trip pauses and resumes the
     * activity through it.
     */
    private ActivityController<MovieDetailActivity> controller;
    private MovieDetailActivity activity;
    /**
     * Binding of the reveal layout of the most recently opened activity; list, row and tab all go
     * through it, so they always see the latest open.
     */
    private MovieReviewBinding binding;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        // The API base URL is published as a system property before any test runs; open reads it
        // again to build the poster URL, so data and images come from the same server.
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    @Before
    public void pinDeviceYearClass() throws Exception {
        // The reveal runs on devices of 2013 or later; the host's own class differs by machine.
        Field field = YearClass.class.getDeclaredField("mYearCategory");
        field.setAccessible(true);
        // The field is static, so the reflective set takes a null receiver and the pinned value
        // holds for every later read in this JVM, not just for this test.
        field.set(null, 2015);
    }

    @Test
    public void detailLoadsSubjectAndStillsCountAndClosesWithOk() throws Exception {
        // Subject 10001 has stills and a trailer and 10010 below has neither, so the two opens
        // cover both cases of the header.
        open("10001", "雾港来信");
        until("stills count", () -> "50张剧照".equals(binding.tvPhotoCount.getText().toString()));
        until("video button", () -> binding.ibtnVideo.getVisibility() == View.VISIBLE);
        until("poster", () -> binding.ivTitle.getDrawable() != null);
        assertEquals("雾港来信", binding.collapsingToolbar.getTitle().toString());
        binding.ivTitle.performClick();
        // Only the start request is checked; PhotosActivity itself is not built here.
        assertEquals(PhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        open("10010", "潮汐之间");
        until("stills count", () -> "0张剧照".equals(binding.tvPhotoCount.getText().toString()));
        assertEquals(View.GONE, binding.ibtnVideo.getVisibility());
        // performClick returns false when no click listener is set, so this shows the poster is
        // not clickable for a movie without stills.
        assertFalse(binding.ivTitle.performClick());

        activity.onBackPressed();
        // Finishing is reached only once the exit reveal has run, hence the wait instead of an
        // immediate assertion.
        until("exit reveal", () -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void tabsLoadFirstAndNextPageAndReloadWhenSelected() throws Exception {
        open("10001", "雾港来信");
        // Tab 0 holds long reviews and tab 1 short comments; both page the same way.
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = list(tab);
            BaseAdapter adapter = (BaseAdapter) list.getAdapter();
            // A first page is 10 items; scrolling to the last item asks for the next page, which
            // for this subject adds one item, giving 11.
            until("first page of tab " + tab, () -> adapter.size() == 10);
            // Taken before the next page so that reported[0] can be compared with the adapter's
            // item count once that page has arrived.
            int[] reported = Waits.reportedCount(adapter);
            list.scrollToPosition(adapter.getItemCount() - 1);
            until("next page of tab " + tab, () -> adapter.size() == 11);
            assertEquals(adapter.getItemCount(), reported[0]);
        }
        // Selecting a tab, and the button on the first one, load them again from their first page.
        Object comment = ((BaseAdapter) list(1).getAdapter()).get(0);
        tab(1).performClick();
        until("short comments reloaded", () -> ((BaseAdapter) list(1).getAdapter()).get(0) != comment);
        Object review = ((BaseAdapter) list(0).getAdapter()).get(0);
        binding.fab.performClick();
        until("long reviews reloaded", () -> ((BaseAdapter) list(0).getAdapter()).get(0) != review);
    }

    @Test
    public void reviewsAreMarkedReadAndTheMarkFollowsTheSwitch() throws Exception {
        // The switch is changed below and then followed by a tab click, which reloads the list so
        // the rows are bound again with the new setting.
        Config.putBoolean("unread_state", false);
        open("10002", "星尘拾荒者");
        BaseAdapter adapter = (BaseAdapter) list(0).getAdapter();
        until("reviews", () -> adapter.size() == 3);
        // With the switch off no mark is shown at all, read or not.
        assertEquals(View.GONE, row(0).ivRead.getVisibility());

        Config.putBoolean("unread_state", true);
        tab(0).performClick();
        until("unread marks", () -> row(0).ivRead.getVisibility() == View.VISIBLE);
        assertMark(R.drawable.ic_movie_comment_unread, row(0).ivRead.getDrawable());
        String reviewId = ((ReviewItemViewModel) adapter.get(0)).getReview().id;
        // Before the click the review must not be stored as read, so the later check shows that
        // the click stored it.
        assertFalse(ReviewReadDao.getInstance().isReviewRead("10002", reviewId));

        row(0).getRoot().performClick();
        until("read mark", () -> ReviewReadDao.getInstance().isReviewRead("10002", reviewId));
        until("read mark shown", () -> shadowOf(row(0).ivRead.getDrawable()).getCreatedFromResId() == R.drawable.ic_movie_comment_readed);
        // Only the clicked row changes; the second review keeps its unread mark.
        assertMark(R.drawable.ic_movie_comment_unread, row(1).ivRead.getDrawable());
    }

    @Test
    public void aReviewRowTypesetsEachNewSummaryIntoLinesThatFitAndKeepsLinkTargets() throws Exception {
        open("10002", "星尘拾荒者");
        until("reviews", () -> ((BaseAdapter) list(0).getAdapter()).size() == 3);
        TypeSettingTextView summary = row(0).tvSummary;
        // Two long texts of different phrase lengths: 60 copies of an 8-character phrase (480
        // characters) and 90 copies of a 5-character one (450 characters), so breaks fall at
        // different places.
        for (String text : new String[]{String.join("", Collections.nCopies(60, "雾从海面漫上来，")),
                String.join("", Collections.nCopies(90, "让雾进来。"))}) {
            summary.setText(text);
            // The available width is the view's width minus its left and right padding, which is
            // the width every typeset line must fit.
            ReviewTestSupport.assertLinesFit(text, summary.getText().toString(), summary.getPaint(),
                    summary.getWidth() - summary.getPaddingLeft() - summary.getPaddingRight());
        }
        // The anchor is replaced by its href, and the $1 inside that href must come through
        // literally.
        summary.setText("看 <a href=\"http://a.example/$1\">这里</a>吧");
        assertEquals("看 http://a.example/$1 吧", summary.getText().toString());
    }

    @Test
    public void collectActionStoresAndRemovesTheMovie() throws Exception {
        open("10002", "星尘拾荒者");
        until("subject", () -> binding.ibtnVideo.getVisibility() == View.VISIBLE);
        // The collect item exists as a view only once the menu has been inflated, hence this wait
        // before reading or clicking it.
        until("menu", () -> activity.findViewById(R.id.action_collect) != null);
        assertMark(R.drawable.ic_uncollect, binding.toolbar.getMenu().findItem(R.id.action_collect).getIcon());

        activity.findViewById(R.id.action_collect).performClick();
        // The click stores the movie in CollectDao; the icon and the confirmation text inside the
        // reveal layout follow it.
        until("collected", () -> CollectDao.getInstance().isCollected("10002"));
        until("collected icon", () -> shadowOf(binding.toolbar.getMenu().findItem(R.id.action_collect).getIcon()).getCreatedFromResId() == R.drawable.ic_collect);
        until("collected message", () -> hasText(binding.revealLayout, "已收藏"));

        // Opened again, the movie shows its stored state.
        open("10002", "星尘拾荒者");
        until("menu", () -> activity.findViewById(R.id.action_collect) != null);
        // This is a new activity, so the icon can only come from what CollectDao kept; a second
        // click then removes the movie.
        assertMark(R.drawable.ic_collect, binding.toolbar.getMenu().findItem(R.id.action_collect).getIcon());
        activity.findViewById(R.id.action_collect).performClick();
        until("removed", () -> !CollectDao.getInstance().isCollected("10002"));
        until("removed icon", () -> shadowOf(binding.toolbar.getMenu().findItem(R.id.action_collect).getIcon()).getCreatedFromResId() == R.drawable.ic_uncollect);
        until("removed message", () -> hasText(binding.revealLayout, "已取消收藏"));
    }

    @Test
    public void trailerPlaysPausesGoesFullScreenAndBackAndClosesWhenDraggedAway() throws Exception {
        open("10001", "雾港来信");
        until("video button", () -> binding.ibtnVideo.getVisibility() == View.VISIBLE);
        binding.ibtnVideo.performClick();
        // The trailer opens in a dialog, and the latest shown dialog is the one just opened by the
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        UniversalVideoView video = dialog.findViewById(R.id.videoView);
        until("playing", video::c);
        assertMark(R.drawable.new_pause_video_press, binding.ibtnVideo.getBackground());
        // The dialog's episode list has two entries for this subject.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_episodes)).getAdapter().getItemCount());

        // The same header button is clicked again: its background goes from the pause drawable to
        // the play one, and a third click switches it back.
        binding.ibtnVideo.performClick();
        assertFalse(video.c());
        assertMark(R.drawable.new_play_video, binding.ibtnVideo.getBackground());
        binding.ibtnVideo.performClick();
        assertTrue(video.c());

        // Full screen at the current position and state, and back.
        video.seekTo(4200);
        // Full screen is entered through the media controller's button, found by its label; it
        // starts FullScreenActivity for a result.
        findText(dialog.findViewById(R.id.media_controller), "全屏").performClick();
        // Taken from the started-for-result queue so the same intent can both build
        // FullScreenActivity and be matched when its result is delivered back.
        Intent toFullScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The detail is paused while the full-screen activity runs, as leaving it for another
        // screen would.
        controller.pause();
        assertFalse(video.c());
        // setup runs the full-screen activity up to resumed with the intent the detail sent, which
        // brings position 4200 with it.
        ActivityController<FullScreenActivity> fullController = Robolectric.buildActivity(FullScreenActivity.class, toFullScreen).setup();
        UniversalVideoView fullVideo = fullController.get().findViewById(R.id.video_view);
        assertTrue(fullVideo.c());
        assertEquals(4200, fullVideo.getCurrentPosition());
        fullVideo.seekTo(7300);
        // Exiting full screen finishes the activity with a result that carries the new position
        // 7300.
        findText(fullController.get().findViewById(R.id.media_controller), "退出全屏").performClick();
        assertTrue(fullController.get().isFinishing());
        Intent back = shadowOf(fullController.get()).getResultIntent();
        // The result is delivered by hand, matched to the original request intent, before the
        // detail resumes, so on resume its player sits at 7300.
        shadowOf(activity).receiveResult(toFullScreen, shadowOf(fullController.get()).getResultCode(), back);
        controller.resume();
        assertTrue(video.c());
        assertEquals(7300, video.getCurrentPosition());

        // Back minimizes the player; dragged sideways (the screen hands it the touches) it closes.
        dialog.onBackPressed();
        DraggableView draggable = dialog.findViewById(R.id.draggable_view);
        // After back the dialog is still open, but its draggable view is minimized.
        assertTrue(draggable.isMinimized());
        // The finger goes down 10 px inside the top-left corner of the minimized view.
        float x = draggable.getMinX() + 10, y = draggable.getMinY() + 10;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Five moves of 60 px each carry the finger 300 px to the left before it lifts at x - 300.
        for (int step = 1; step <= 5; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, x - step * 60, y);
        }
        touch(activity, MotionEvent.ACTION_UP, x - 300, y);
        until("dialog closed", () -> !dialog.isShowing());
        assertFalse(video.c());
    }

    /**
     * Builds the Parcelable subject that the activity reads from its intent, with just an id, a
     * title and images.
     */
    private void open(String id, String title) throws Exception {
        Subject subject = new Subject();
        subject.setId(id);
        subject.setTitle(title);
        Image image = new Image();
        // The poster URL points at the same server as the API, under img/subject/<id>.png; medium
        // reuses the same URL.
        image.large = System.getProperty("movie.api.url") + "img/subject/" + id + ".png";
        image.medium = image.large;
        subject.setImages(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("subject_obj", (Parcelable) subject)
                .putExtra("coordinate_x", 40)
                .putExtra("coordinate_Y", 60);
        // setup drives the activity to resumed; any previous controller and binding are simply
        // dropped from the fields.
        controller = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup();
        activity = controller.get();
        // The binding is looked up from the reveal layout's root view rather than taken from the
        // activity.
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.reveal_layout));
        // The tab helpers need the pager's adapter, and through it the tab fragments, to exist
        // before they are called.
        until("reveal", () -> binding.viewPager.getAdapter() != null);
    }

    private RecyclerView list(int tab) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so the
        // tab's fragment is found without a reference from the adapter; the fragment must already
        // have been created.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    private ItemReviewsBinding row(int position) {
        // findViewByPosition returns only rows that are currently laid out, so only visible
        // positions of the first tab can be read.
        return DataBindingUtil.findBinding(list(0).getLayoutManager().findViewByPosition(position));
    }

    private View tab(int position) {
        // The TabLayout's first child is the strip that holds one view per tab; clicking one of
        // those views selects that tab.
        return ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(position);
    }

    private static void assertMark(int drawableRes, Drawable drawable) {
        // Robolectric records the resource a drawable was inflated from, so icons are compared by
        // resource id instead of by pixels.
        assertEquals(drawableRes, shadowOf(drawable).getCreatedFromResId());
    }

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; dispatching through the
        // activity sends the event down the whole window, as a real touch would.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // After dispatch the event is returned to MotionEvent's pool.
        event.recycle();
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, and the first
     * exact text match wins; null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
