/*
 * Checks three DAOs against the Realm store under Robolectric: CollectDao's save, lookup, ordering
 * and removal together with the CollectChangedEvent each change posts, ReviewReadDao's read marks
 * and its move of reads from the disk cache, and TabDao's default tabs and kept sort. setUp
 * empties the tables and registers this instance on EventHub, so onCollectChanged gathers the
 * events one test causes. tearDown unregisters it, so later tests never post into an old
 * instance's list.
 */
package io.galvafen.movie.helper.db;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.galvafen.library.core.cache.CacheManager;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.bean.ConstantsDB;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Image;
import io.galvafen.movie.entity.Rating;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.event.CollectChangedEvent;
import io.galvafen.movie.realm.EntryRealm;
import io.galvafen.movie.realm.StringPairRealm;
import io.galvafen.movie.realm.SubjectRealm;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * Holds events in posting order; JUnit builds a new instance per test, so each test starts
     * with an empty list.
     */
    private final List<CollectChangedEvent> events = new ArrayList<>();

    /**
     * Otto calls this for each CollectChangedEvent posted while this instance is registered.
     */
    @Subscribe
    public void onCollectChanged(CollectChangedEvent event) {
        events.add(event);
    }

    /** The store lives as long as the process, so each test starts from empty tables. */
    @Before
    public void setUp() {
        RealmManager.getRealm().a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(SubjectRealm.class).a().c();
                realm.where(StringPairRealm.class).a().c();
                realm.where(EntryRealm.class).a().c();
            }
        });
        EventHub.register(this);
    }

    @After
    public void tearDown() {
        EventHub.unregister(this);
    }

    @Test
    public void collectRemoveAndList() {
        CollectDao dao = CollectDao.getInstance();
        // A null subject adds no row and, as the count of three events below shows, posts no
        // event.
        dao.saveCollect(null);
        dao.saveCollect(subject("1", "First"));
        dao.saveCollect(subject("2", "Second"));
        assertTrue(dao.isCollected("1"));
        assertFalse(dao.isCollected("3"));

        List<Subject> collects = dao.getCollects();
        // Only the two real subjects come back, in the order they were saved.
        assertEquals(Arrays.asList("1", "2"), ids(collects));
        Subject first = collects.get(0);
        assertEquals("First", first.getTitle());
        // The saved medium image was empty, yet it reads back as the large one, so the round trip
        // replaces an empty medium with large.
        assertEquals("L.jpg", first.getImages().medium);
        assertEquals(7.5, first.getRating().average, 0);
        assertEquals(Arrays.asList("剧情", "爱情"), first.getGenres());
        assertEquals("Actor", first.getCasts().get(0).name);

        // listed oldest first, by when each was collected
        RealmManager.getRealm().c();
        // Giving id 1 a lastUpdate of Long.MAX_VALUE makes it the newest, so the oldest-first
        // order becomes 2, then 1.
        RealmManager.getRealm().where(SubjectRealm.class).a("id", "1").a().get(0).setLastUpdate(Long.MAX_VALUE);
        RealmManager.getRealm().d();
        assertEquals(Arrays.asList("2", "1"), ids(dao.getCollects()));

        // Removing an id that is not stored, or an empty id, must change nothing and post no
        // event.
        dao.removeCollect("1");
        dao.removeCollect("3");
        dao.removeCollect("");
        assertFalse(dao.isCollected("1"));
        assertEquals(Arrays.asList("2"), ids(dao.getCollects()));

        // Three events: save 1, save 2, remove 1; the null save and the two removals that found
        // nothing add none.
        assertEquals(3, events.size());
        assertTrue(events.get(0).isCollected());
        assertTrue(events.get(1).isCollected());
        assertFalse(events.get(2).isCollected());
        assertEquals("1", events.get(2).getSubjectId());
    }

    @Test
    public void reviewReadMarks() {
        ReviewReadDao dao = ReviewReadDao.getInstance();
        dao.markReviewRead("s1", "r1");
        // A mark under an empty subject id must not make that id count as read, as the
        // isSubjectRead("") check below expects.
        dao.markReviewRead("", "r9");
        assertTrue(dao.isReviewRead("s1", "r1"));
        assertFalse(dao.isReviewRead("s1", "r2"));
        // Marks are keyed by subject and review together, so r1 read under s1 does not count under
        // s2.
        assertFalse(dao.isReviewRead("s2", "r1"));
        // A subject counts as read once any one of its reviews is marked.
        assertTrue(dao.isSubjectRead("s1"));
        assertFalse(dao.isSubjectRead(""));

        // reads kept by the older version in the disk cache move into the store once
        CacheManager.disk(AppContext.getInstance()).put("cache_readed_s3", "a,b");
        // The cache value lists review ids separated by commas under cache_readed_ plus the
        // subject id; after the move each id is a read mark and the cache entry is removed.
        dao.migrateCachedReads("s3");
        assertTrue(dao.isReviewRead("s3", "a"));
        assertTrue(dao.isReviewRead("s3", "b"));
        assertNull(CacheManager.disk(AppContext.getInstance()).get("cache_readed_s3"));
    }

    @Test
    public void tabsStartWithThreeVisibleAndKeepTheSavedSort() {
        TabDao dao = TabDao.getInstance();
        // On empty tables this creates one row per ConstantsDB.tabTitle entry, the first three
        // visible and the next three hidden.
        dao.ensureTabs();
        assertEquals(Arrays.asList(ConstantsDB.tabTitle).subList(0, 3), texts(dao.getVisibleTabs(true)));
        assertEquals(Arrays.asList(ConstantsDB.tabTitle).subList(3, 6), texts(dao.getVisibleTabs(false)));

        // saved as SortTabActivity saves: the last hidden tab first, the first visible one hidden
        List<EntryRealm> visible = dao.getVisibleTabs(true);
        List<EntryRealm> hidden = dao.getVisibleTabs(false);
        TabDao.getRealm().c();
        hidden.get(2).setOrder(0);
        hidden.get(2).setSelected(true);
        visible.get(1).setOrder(1);
        visible.get(2).setOrder(2);
        visible.get(0).setOrder(3);
        visible.get(0).setSelected(false);
        TabDao.getRealm().d();

        // A second ensureTabs must keep the saved rows: the visible tabs follow the new order (old
        // second, old third, old last hidden) and the old first is hidden, while the total staying
        // at tabTitle.length shows no rows were added again.
        dao.ensureTabs();
        assertEquals(Arrays.asList("新片榜", "即将上映", "Top250"), texts(dao.getVisibleTabs(true)));
        assertEquals("正在热映", dao.getVisibleTabs(false).get(0).getText());
        assertEquals(ConstantsDB.tabTitle.length, dao.queryTabs().size());
    }

    /**
     * Fills every field the collect round trip checks; medium is empty so the read-back can show
     * large taking its place.
     */
    private static Subject subject(String id, String title) {
        Subject subject = new Subject();
        subject.setId(id);
        subject.setTitle(title);
        Image image = new Image();
        image.large = "L.jpg";
        image.medium = "";
        subject.setImages(image);
        Rating rating = new Rating();
        rating.average = 7.5;
        subject.setRating(rating);
        subject.setGenres(Arrays.asList("剧情", "爱情"));
        Celebrity actor = new Celebrity();
        actor.name = "Actor";
        subject.setCasts(Arrays.asList(actor));
        return subject;
    }

    /**
     * Reduces subjects to ids so that order and content compare with a single assertEquals.
     */
    private static List<String> ids(List<Subject> subjects) {
        List<String> ids = new ArrayList<>();
        for (Subject subject : subjects) {
            ids.add(subject.getId());
        }
        return ids;
    }

    private static List<String> texts(List<EntryRealm> tabs) {
        List<String> texts = new ArrayList<>();
        for (EntryRealm tab : tabs) {
            texts.add(tab.getText());
        }
        return texts;
    }
}
