/*
 * Static helpers shared by the activity tests, all driving Robolectric's main looper from the test
 * thread. until polls a condition while advancing the looper's clock in 100 ms steps, and confirm
 * presses a MaterialDialog's positive button. reportedCount keeps a live row count from adapter
 * notifications, and setHour shifts the default time zone. Tests that call setHour must restore
 * the zone themselves, as SettingActivityTest does in tearDown.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Test support: runs the main looper (the clock moves on too) until a condition holds, confirms
 * the dialog in front, sets the clock's time zone so that it is a given hour now, and counts the
 * rows that an adapter reports.
 */
public final class Waits {
    private Waits() {
    }

    /**
     * The condition is checked before any wait, so a true condition returns at once. Otherwise the
     * method fails after 15 s of real time. Each round advances the looper by 100 ms and sleeps 10
     * ms so that background threads, such as network calls, can make progress. An exception from
     * the condition propagates to the caller.
     */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Presses the positive button of the dialog in front, which must be showing, and runs the main
     * looper.
     */
    public static void confirm() {
        // A ClassCastException results if the latest dialog is not a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The adapter's row count from now on as its list learns it: the rows it reports inserted are
     * added and those it reports removed taken off.
     */
    public static int[] reportedCount(RecyclerView.Adapter<?> adapter) {
        // A one-element array lets the observer update the count while the caller reads count[0]
        // later. Only inserts and removals change it; moves and item changes leave it as it is.
        final int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                count[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                count[0] -= itemCount;
            }
        });
        return count;
    }

    /**
     * Makes the default time zone one in which it is now the given hour.
     */
    public static void setHour(int hour) {
        long now = System.currentTimeMillis();
        // Whole hours since the epoch, modulo 24, give the current UTC hour.
        int utcHour = (int) ((now / 3600000L) % 24);
        // The hour difference is brought into 0..23 and then folded into -11..12. Example: asking
        // for hour 21 at 03 UTC gives 18, which folds to -6, and 03:00 UTC is 21:00 in GMT-6.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        // The id is built from the signed offset, such as GMT-6 or GMT5. The hour comes from real
        // time, not from the looper's clock.
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "GMT" + offset));
    }
}
