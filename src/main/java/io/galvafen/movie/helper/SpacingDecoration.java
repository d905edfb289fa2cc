/*
 * Spaces RecyclerView items apart: every item except the first gets spacing above it, and the last
 * item also gets spacing below.
 */
package io.galvafen.movie.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private static Logger logger = LoggerFactory.getLogger(SpacingDecoration.class);

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with three items and spacing 8: the top offsets are 0, 8 and 8, and only the
        // third item gets a bottom offset of 8. A lone item gets only the bottom offset.
        int position = parent.getChildLayoutPosition(view);
        if (position > 0) {
            outRect.top = spacing;
        }
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
