/*
 * Exercises CollectActivity on top of CollectDao. Rows saved through the DAO appear in the
 * SlideAdapter, and edit mode slides cards to expose enabled delete buttons. Confirmed deletes
 * remove rows from both adapter and store, and an empty store leaves a single HintItemViewModel.
 * Cards are reached through their data-binding objects via card, and the main looper is idled by
 * hand so queued work runs before each check.
 */
package io.galvafen.movie.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemCardBinding;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.db.CollectDao;
import io.galvafen.movie.realm.SubjectRealm;
import io.galvafen.movie.ui.adapter.SlideAdapter;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/**
 * The Collect screen: the collected movies, edit mode's delete buttons, the empty hint, and a tap
 * that opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /** The store lives as long as the JVM: each test starts and leaves it with nothing collected. */
    @Before
    @After
    public void nothingCollected() {
        CollectDao.getRealm().a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(SubjectRealm.class).a().c();
            }
        });
    }

    @Test
    public void collectListEditAndDelete() {
        // Saved before the activity is built, so the first load already finds one collect.
        CollectDao.getInstance().saveCollect(subject("10001", "雾港来信"));
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // setup leaves work queued on the main looper; idling runs it so the list is filled before
        // the adapter is read.
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SlideAdapter adapter = (SlideAdapter) list.getAdapter();
        assertEquals(1, adapter.size());

        // collected while the screen is open: the list reloads
        CollectDao.getInstance().saveCollect(subject("10002", "星尘拾荒者"));
        // The test calls nothing on the screen; idling lets the reload caused by the second save
        // run.
        idle();
        assertEquals(2, adapter.size());
        ItemCardBinding first = card(list, 0);
        // Outside edit mode the delete button starts disabled.
        assertFalse(first.deleteButton.isEnabled());

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        // 400 ms of looper time lets the slide finish, so translationX can be compared with its
        // end value getHiddenTranslationX within half a pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(first.deleteButton.isEnabled());
        assertEquals(adapter.getHiddenTranslationX(), first.slideLayout.getTranslationX(), 0.5f);

        first.deleteButton.performClick();
        // Deletion goes through a confirmation dialog, which Waits.confirm accepts.
        Waits.confirm();
        assertEquals(1, adapter.size());
        assertEquals(1, CollectDao.getInstance().getCollects().size());
        // The collect that is left is the other movie, not the one on the deleted card.
        assertNotEquals(first.getData().getTitle().get(), CollectDao.getInstance().getCollects().get(0).getTitle());

        // The card is fetched again because the remaining movie now sits at position 0.
        card(list, 0).deleteButton.performClick();
        Waits.confirm();
        assertTrue(CollectDao.getInstance().getCollects().isEmpty());
        // With no collects left the size is still 1, because the only item is now the empty hint.
        assertEquals(1, adapter.size());
        assertTrue(adapter.get(0) instanceof HintItemViewModel);
        assertEquals("暂无收藏", ((HintItemViewModel) adapter.get(0)).getText().get());
    }

    @Test
    public void tappingACardOpensItsDetail() {
        CollectDao.getInstance().saveCollect(subject("10003", "午夜面包店"));
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        idle();
        // itemLayout is the card body, separate from the delete button on the sliding layout.
        card((RecyclerView) activity.findViewById(R.id.recycler_view), 0).itemLayout.performClick();
        // A short idle lets a click handled with a delay run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10003", ((Subject) started.getParcelableExtra("subject_obj")).getId());
    }

    /**
     * A minimal subject: an empty Image, one genre and no casts.
     */
    private static Subject subject(String id, String title) {
        Subject subject = new Subject();
        subject.setId(id);
        subject.setTitle(title);
        subject.setImages(new Image());
        Rating rating = new Rating();
        rating.average = 8.0;
        subject.setRating(rating);
        subject.setGenres(Arrays.asList("剧情"));
        subject.setCasts(Collections.<Celebrity>emptyList());
        return subject;
    }

    /**
     * Works only for positions that are laid out, since findViewHolderForAdapterPosition returns
     * null for others.
     */
    private static ItemCardBinding card(RecyclerView list, int position) {
        return (ItemCardBinding) ((BaseViewHolder) list.findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
