/*
 * Follows the cast screens with ReviewTestSupport and Waits. A detail opened as from a list is
 * polled through its toolbar action until it starts the cast list, which is then built from that
 * same intent. A celebrity page is built directly for id 20001. In both cases the rows shown are
 * compared with data the app passed along itself, a row is tapped, and the intent it started is
 * checked.
 */
package io.galvafen.movie.ui.activity;

import static io.galvafen.movie.ui.activity.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A movie's cast list (from the detail's menu) and a celebrity's page, on the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class CastScreensTest {

    @BeforeClass
    public static void useStandIn() throws Exception {
        ReviewTestSupport.useStandInApi();
    }

    @Test
    public void detailsMenuListsDirectorsThenCastsAndOpensTheTappedOne() throws Exception {
        // the detail, as a list row opens it
        final MovieDetailActivity detail = ReviewTestSupport.openListedDetail();
        final Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The action is retried each round until an intent is queued; peekNextStartedActivity
        // leaves that intent in place for getNextStartedActivity below.
        until("the subject", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                toolbar.getMenu().performIdentifierAction(R.id.action_reviews, 0);
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Expected names come from the subject carried in the intent, directors before casts, so
        // the check depends on the server's data only through the total of four.
        Subject subject = (Subject) intent.getSerializableExtra("subject_obj");
        List<String> expected = new ArrayList<>();
        for (Celebrity director : subject.getDirectors()) {
            expected.add(director.getName());
        }
        for (Celebrity cast : subject.getCasts()) {
            expected.add(cast.getName());
        }
        assertEquals(4, expected.size());
        // Built from the captured intent, so the cast screen receives exactly the extras the
        // detail sent.
        CelebrityIntroActivity activity = Robolectric.buildActivity(CelebrityIntroActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        List<String> shown = new ArrayList<>();
        // Walks the attached child views in layout order; comparing them with expected relies on
        // all four rows being laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Rows before the director count show the tv_tag label and the rest hide it; with one
            // director, for example, row 0 is VISIBLE and rows 1 to 3 are GONE.
            boolean director = i < subject.getDirectors().size();
            assertEquals(director ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_tag).getVisibility());
        }
        assertEquals(expected, shown);

        // Row 0 is the first director, so the started CelebrityDetailActivity must carry that
        // director's id.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CelebrityDetailActivity.class.getName(), next.getComponent().getClassName());
        Celebrity tapped = next.getParcelableExtra("celebrity");
        assertEquals(subject.getDirectors().get(0).getId(), tapped.getId());
    }

    @Test
    public void celebrityPageShowsTheStandInsCelebrityAndOpensOneOfTheirMovies() throws Exception {
        // Only id and name are set here; the English name, gender, place and jobs checked below
        // can only come from the page's own request.
        Celebrity celebrity = new Celebrity();
        celebrity.id = "20001";
        celebrity.name = "林望舒";
        final CelebrityDetailActivity activity = Robolectric.buildActivity(CelebrityDetailActivity.class,
                CelebrityDetailActivity.createIntent(RuntimeEnvironment.getApplication(), celebrity)).setup().get();
        final RecyclerView movies = activity.findViewById(R.id.rv_movie);
        // Movie rows appearing shows that the request has answered, so the header texts are read
        // only after this.
        until("the celebrity's movies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return movies.getChildCount() > 0;
            }
        });
        assertEquals("林望舒", textOf(activity, R.id.tv_name));
        assertEquals("Wangshu Lin", textOf(activity, R.id.tv_en_name));
        // Only containment is required, which leaves room for other text around the value.
        assertTrue(textOf(activity, R.id.tv_gender).contains("女"));
        assertTrue(textOf(activity, R.id.tv_locate).contains("宁波"));
        assertTrue(textOf(activity, R.id.tv_job).contains("导演 / 编剧"));
        assertEquals("6 张图片", textOf(activity, R.id.tv_photos));

        View first = movies.getChildAt(0);
        String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        // The click goes to the poster image iv_movies, and the detail it opens must carry the
        // movie whose title that row showed.
        first.findViewById(R.id.iv_movies).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        Subject movie = detail.getParcelableExtra("subject_obj");
        assertEquals(title, movie.getTitle());
    }

    private static String textOf(CelebrityDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
