/*
 * Robolectric tests for SortTabActivity, driven on the main looper, which idle() drains after each
 * step. The first test reaches the screen from Home's edit button and drags a row with synthetic
 * touch events. It then hides one tab by tapping its row, shows another by tapping its tag, and
 * saves through the menu. Finally it checks that Home's pager titles follow the new order. The
 * second test hides rows until one is left and checks that leaving with changes asks first.
 * defaultTabs resets the JVM-wide tab store before and after every test, so the tests do not
 * depend on each other's order.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.helper.db.TabDao;
import io.galvafen.movie.realm.EntryRealm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import stubapi.StubApiServer;

/**
 * Sorting Home's tabs: the visible ones in a list (drag, tap to hide), the hidden ones as tags.
 * The store starts with the first three of the six tabs visible.
 */
@RunWith(RobolectricTestRunner.class)
public class SortTabActivityTest {

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("movie.api.url", StubApiServer.start());
    }

    /** The store lives as long as the JVM: each test starts and leaves it with the default tabs. */
    @Before
    @After
    public void defaultTabs() {
        // The EntryRealm query runs inside a Realm.Transaction. ensureTabs on the DAO's singleton
        // then has to leave the store as the class comment describes, since both tests assert the
        // same starting rows.
        TabDao.getRealm().a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(EntryRealm.class).a().c();
            }
        });
        TabDao.getInstance().ensureTabs();
    }

    @Test
    public void reorderHideAndShowAreSavedAndHomeRebuildsItsTabs() {
        // Home is built first so that its edit button yields the intent the sort screen is started
        // with, and so its pager can be checked after saving.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.ibtn_edit).performClick();
        // Robolectric does not start the recorded activity, so it is built here from that intent.
        Intent edit = shadowOf(home).getNextStartedActivity();
        SortTabActivity activity = Robolectric.buildActivity(SortTabActivity.class, edit).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rcy_list);
        ViewGroup tags = activity.findViewById(R.id.flexbox_layout);
        assertEquals(Arrays.asList("正在热映", "即将上映", "Top250"), rowTexts(list));
        assertEquals(3, tags.getChildCount());

        // long-press the second row and drag it above the first
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The row's centre in the list's coordinates. These x and y values are reused for every
        // event of the gesture.
        float x = second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        // All events share this down time so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout, plus 300 ms of slack, lets the long press fire and
        // start the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events land 1.5 row heights above the second row's centre. With rows of
            // height h starting at 0, that is 1.5h − 1.5h = 0, the top of the first row, so the
            // dragged row ends up first.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - 1.5f * second.getHeight(), 0));
        }
        idle();
        // tap Top250 to hide it, tap the 口碑榜 tag to show it
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // the shown tab is reported inserted where it lands, at the end
        final List<Integer> inserted = new ArrayList<>();
        // Registered only after the hide, so the list records just the insert caused by showing
        // the tag.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        tagWithText(tags, "口碑榜").performClick();
        idle();
        assertEquals(Arrays.asList("即将上映", "正在热映", "口碑榜"), rowTexts(list));
        // Position 2 is the end of the two rows that remained.
        assertEquals(Arrays.asList(2), inserted);

        // Saving asks for confirmation. The 300 ms idle after confirming lets the finish and any
        // posted work run.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Waits.confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());

        // Home rebuilds its pager from the saved order, so its page titles must match the rows.
        PagerAdapter tabs = ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("即将上映", "正在热映", "口碑榜"), titles);
    }

    @Test
    public void oneTabStaysAndLeavingWithChangesAsks() {
        SortTabActivity activity = Robolectric.buildActivity(SortTabActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rcy_list);
        // Tapping row 0 three times traces as follows. The first tap hides 正在热映 and the second
        // hides 即将上映. The third tap meets the last row, Top250, which stays.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
        }
        assertEquals(Arrays.asList("Top250"), rowTexts(list));

        activity.onBackPressed();
        // With unsaved changes, back shows a dialog instead of finishing.
        assertFalse(activity.isFinishing());
        Waits.confirm();
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads the first child of each row, so every position must be laid out; a position
            // that is not laid out gives a null holder.
            texts.add(((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static View tagWithText(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            // contentEquals compares the tag's CharSequence directly. If no tag matches, the test
            // ends with an AssertionError.
            if (text.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
