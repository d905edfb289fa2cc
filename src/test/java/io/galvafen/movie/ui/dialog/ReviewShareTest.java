/*
 * Robolectric test of sharing a review. The first review of movie 10001 is fetched from the
 * StubApiServer on ReviewTestSupport's worker thread, ReviewDetailActivity opens on it, and the
 * share menu action is run. The storage permission request is answered by hand, first refused and
 * then granted. The ShareDialog that then appears has its shareListener wrapped so the result map
 * from the share SDK is recorded before the dialog's own listener handles it. The test polls until
 * that map fills, then checks its link, its text and the success toast.
 */
package io.galvafen.movie.ui.dialog;

import static io.galvafen.movie.ui.activity.ReviewTestSupport.fetch;
import static io.galvafen.movie.ui.activity.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.ui.activity.ReviewDetailActivity;
import io.galvafen.movie.ui.activity.ReviewTestSupport;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The review's share action: storage is asked for, then the share sheet hands the review's link
 * to the share SDK and tells its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewShareTest {

    @BeforeClass
    public static void useStandIn() throws Exception {
        ReviewTestSupport.useStandInApi();
    }

    @Test
    public void shareSheetHandsTheReviewsLinkToTheShareSdk() throws Exception {
        // The fetched review's id is used below to check the shared link.
        Reviews review = fetch(new Callable<Reviews>() {
            @Override
            public Reviews call() throws Exception {
                return MovieApi.getInstance().getReviews("10001", "key", 0, 1).execute().body().getReviews().get(0);
            }
        });
        // The title passed to createIntent is the one the shared text must contain in 《》.
        ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class,
                ReviewDetailActivity.createIntent(RuntimeEnvironment.getApplication(), review, "雾港来信")).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.tb_title);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);

        // storage is asked for first; refused, it says so; granted, the share sheet opens
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Request code 100 is the one the answers below are delivered with.
        assertEquals(100, asked.requestCode);
        assertArrayEquals(storage, asked.requestedPermissions);
        // No share sheet may open before the permission is answered.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The answers go straight to the activity's callback, in the same shape the system would
        // deliver them.
        activity.onRequestPermissionsResult(100, storage, denied);
        assertEquals("需要获取权限才能分享！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(100, storage, granted);

        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The dialog's own listener is kept and every callback is forwarded to it, so its toast
        // still appears. The wrapper must be in place before the platform is tapped.
        final PlatformActionListener sheet = dialog.shareListener;
        final HashMap<String, Object> shared = new HashMap<>();
        dialog.shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The result is copied before forwarding, so the wait below ends only once the map
                // is filled.
                shared.putAll(result);
                sheet.onComplete(platform, action, result);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                sheet.onError(platform, action, throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                sheet.onCancel(platform, action);
            }
        };
        dialog.findViewById(R.id.tv_wechat).performClick();
        until("the share SDK's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shared.isEmpty();
            }
        });
        // The link must contain review/<id>/ for the fetched review, and the text must contain the
        // title from the intent inside 《》.
        assertTrue(String.valueOf(shared.get("titleUrl")).contains("review/" + review.getId() + "/"));
        assertTrue(String.valueOf(shared.get("text")).contains("《雾港来信》"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
