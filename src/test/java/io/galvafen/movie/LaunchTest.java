/*
 * Drives a Robolectric run from the launcher intent to a home screen whose list holds movies,
 * saving PNG screenshots on the way. The API URL from StubApiServer goes into a system property
 * first. The single LAUNCHER activity is then resolved from the package manager, and follow builds
 * each activity, skipping any that finish during setup. save lets the main looper and background
 * image decoding settle, then draws the decor view at a fixed size into a file under target.
 */
package io.galvafen.movie;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubapi.StubApiServer;

/**
 * Starts the app the way its launcher icon does: the stand-in web API on loopback, the manifest's
 * LAUNCHER activity, then each screen it opens; what shows is saved as target/launch-*.png.
 * The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherOpensTheGuideThenHomeWithMovies() throws Exception {
        // Set before the first activity is built, so every screen started afterwards sees the URL
        // StubApiServer.start returned.
        System.setProperty("movie.api.url", StubApiServer.start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, so a size of exactly one means the manifest
        // declares one LAUNCHER activity; with none the assertion fails before get(0) could throw.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertTrue("no LAUNCHER activity in the manifest", found.size() == 1);
        // The intent has no component until here, and follow needs one to load the activity class
        // by name.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        // follow passes over any activity that finishes during setup, so guide is the first screen
        // that stays open.
        Activity guide = follow(launcher);
        save(guide, "launch-guide");
        guide.findViewById(R.id.btn_start).performClick();
        // The click only records the started intent in the shadow; follow turns it into a built
        // activity.
        Activity home = follow(shadowOf(guide).getNextStartedActivity());
        RecyclerView list = null;
        // Polls up to 150 rounds of 100 ms looper time (about 15 s simulated) until the home list
        // exists and its adapter holds at least two items; the view is looked up again each round
        // because it may not exist yet.
        for (int i = 0; i < 150 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives network and background threads time to post their results,
            // which idleFor alone does not wait for.
            Thread.sleep(10);
            list = (RecyclerView) home.findViewById(R.id.recycler_view);
        }
        assertNotNull(list);
        assertTrue(list.getAdapter().getItemCount() > 1);
        save(home, "launch-home");
    }

    /**
     * Starts the activity of the intent, and each one it starts while it finishes at once.
     */
    private static Activity follow(Intent intent) throws Exception {
        // Loads the component's class by name and runs it through setup, which creates, starts and
        // resumes it with the given intent.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An activity finishing during setup must have started its successor; the recursion
        // follows chains of such activities until one stays.
        while (activity.isFinishing()) {
            activity = follow(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().dispatchOnPreDraw(); // image loads wait for the first frame
        for (int i = 0; i < 20; i++) { // images are decoded on background threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A fixed 1080x1920 layout makes every PNG the same size, whatever display Robolectric
        // emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target when it does not
        // exist yet.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
