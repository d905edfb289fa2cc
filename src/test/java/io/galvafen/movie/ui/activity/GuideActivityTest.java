/*
 * Builds GuideActivity and checks its banner: the first child is a ViewPager of four pages and the
 * second holds four indicator dots. The test waits until every attached page has its image, then
 * checks that btn_start and the action button visible on the last page each start HomeActivity,
 * and that the guide is finishing afterwards.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.galvafen.movie.R;

/**
 * The guide's pages and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guideShowsFourPagesWithDotsAndItsButtonsOpenHome() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewGroup banner = (ViewGroup) guide.findViewById(R.id.banner);
        // The banner's children are read by position: the pager at 0, the dot container at 1.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // Only pages attached to the pager are checked; any page still without a drawable keeps
        // the wait going.
        Waits.until("the pages' art", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (((ImageView) pages.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // After moving to the last page and 500 ms for the scroll to settle, the loop keeps the
        // last attached page whose tv_aciton is visible.
        pages.setCurrentItem(3);
        Waits.idleFor(500);
        View lastButton = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.tv_aciton);
            if (button.getVisibility() == View.VISIBLE) {
                lastButton = button;
            }
        }
        lastButton.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Destroying the controller ends the activity so it does not stay alive into later tests.
        controller.destroy();
    }
}
