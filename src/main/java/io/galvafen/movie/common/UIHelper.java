/*
 * Static UI helpers: a short toast, and a review share that hands its values to the share sheet
 * through Config.
 */
package io.galvafen.movie.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import io.galvafen.library.Config;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.helper.MovieUtils;

/**
 * UI helpers of the older screens.
 */
public class UIHelper {

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the share sheet for a review: the sheet reads the review id, the movie's title and
     * its image from Config.
     */
    public static void reviewShare(Activity activity, String reviewId, String movieTitle, String moviePic) {
        // These keys must be set before share is called, and each call overwrites the previous
        // review's values.
        Config.putString("REVIEW_ID", reviewId);
        Config.putString("TITLE", movieTitle);
        Config.putString("MOVIE_IMAGE", moviePic);
        MovieUtils.share(activity, ShareMode.REVIEWSHARE);
    }
}
