/*
 * Adds vertical spacing only at the outer edges of a RecyclerView list. The first item gets the
 * spacing above it, the last item gets it below, and there is no gap between items.
 */
package io.galvafen.movie.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private static Logger logger = LoggerFactory.getLogger(EdgeSpacingDecoration.class);

    private int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In a single-item list, position 0 is also the last position, so that item gets both the
        // top and the bottom offset.
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.top = spacing;
        }
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
