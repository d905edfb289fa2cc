package io.galvafen.movie.ui.navigation;

import android.support.v4.util.Pair;
import android.view.View;

import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.entity.Subject;

/**
 * Opens the detail screens that list items lead to.
 */
public interface Navigator {
    void openMovieDetail(int clickX, int clickY, Subject subject);

    void openCelebrityDetail(Celebrity celebrity);

    void openReviewDetail(Reviews reviews, String sourceName);

    void openReviewDetailWithAvatar(Reviews reviews, String sourceName, byte[] avatar,
                                    Pair<View, Integer>... pairs);
}
