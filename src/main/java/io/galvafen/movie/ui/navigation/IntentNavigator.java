/*
 * Turns navigation requests into activity launches from the stored context. The movie detail
 * intent carries the subject as a Parcelable plus the touch coordinates. The celebrity and review
 * intents come from those activities' createIntent factories. The avatar variant adds the avatar
 * bytes and starts the review screen through a_2.a, using an option built by b_2.a from the
 * view/id pairs. That variant needs the context to be an Activity.
 */
package io.galvafen.movie.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.view.View;

import com.b.a.a_2;
import com.b.a.b_2;

import io.galvafen.library.util.Tasks;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.CelebrityDetailActivity;
import io.galvafen.movie.ui.activity.MovieDetailActivity;
import io.galvafen.movie.ui.activity.ReviewDetailActivity;

public class IntentNavigator implements Navigator {
    private Context context;

    public IntentNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void openMovieDetail(int clickX, int clickY, Subject subject) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        // Subject must implement Parcelable, or this cast throws ClassCastException.
        intent.putExtra("subject_obj", (Parcelable) subject);
        intent.putExtra("coordinate_x", clickX);
        // The detail screen has to read these keys with exactly this spelling, including the
        // lower-case x and the capital Y.
        intent.putExtra("coordinate_Y", clickY);
        context.startActivity(intent);
    }

    @Override
    public void openCelebrityDetail(Celebrity celebrity) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the
        // intent. None is added here.
        Intent detailsIntent = CelebrityDetailActivity.createIntent(context, celebrity);
        context.startActivity(detailsIntent);
    }

    @Override
    public void openReviewDetail(Reviews reviews, String sourceName) {
        Intent detailsIntent = ReviewDetailActivity.createIntent(context, reviews, sourceName);
        context.startActivity(detailsIntent);
    }

    @Override
    @SafeVarargs
    public final void openReviewDetailWithAvatar(final Reviews reviews, final String sourceName,
                                                 final byte[] avatar, final Pair<View, Integer>... pairs) {
        // The work is posted to the UI thread, so callers on a background queue, such as
        // ReviewItemViewModel.openDetailWithAvatar, may call this directly.
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent detailsIntent = ReviewDetailActivity.createIntent(context, reviews, sourceName);
                detailsIntent.putExtra("author_avatar", avatar);
                // Both casts require the navigator to have been built with an Activity. An
                // application context throws ClassCastException at this point.
                b_2 animation = b_2.a((Activity) context, pairs);
                a_2.a((Activity) context, detailsIntent,animation.a());
            }
        });
    }
}
