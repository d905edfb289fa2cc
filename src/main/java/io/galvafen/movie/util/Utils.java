/*
 * Converts dp to whole pixels and sums a view's offsets up to the content view.
 */
package io.galvafen.movie.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()
        );
        // The cast truncates: 10.5dp at density 1.5 gives 15.75 and returns 15.
        return (int) px;
    }

    /**
     * Adds each ancestor's top until it reaches the view with id android.R.id.content, including
     * that view's own top. An ancestor with that id must exist, otherwise the cast of a non-View
     * parent fails.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
