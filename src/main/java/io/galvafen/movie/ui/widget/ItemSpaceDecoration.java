/*
 * Item decoration that puts horizontal gaps between list items, doubling the gap before the first
 * item and after the last one. It also adds a small equal gap above and below every item.
 */
package io.galvafen.movie.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;

import java.util.List;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private static Logger logger = LoggerFactory.getLogger(ItemSpaceDecoration.class);
    private int edgeSpacing = AppContext.getInstance().getBaseContext().getResources()
        .getDimensionPixelOffset(R.dimen.dp_4);
    private int dividerSpacing = AppContext.getInstance().getBaseContext().getResources()
        .getDimensionPixelOffset(R.dimen.dp_1);
    private List items;

    public ItemSpaceDecoration() {
    }

    public ItemSpaceDecoration(List items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        // When a list was passed to the constructor, its size gives the count instead of the
        // adapter's.
        int itemCount = items == null ? parent.getAdapter().getItemCount() : items.size();
        // With edgeSpacing e, the first item gets 2e on the left, the last gets e on the left and
        // 2e on the right, and the others get e on the left only. A single item takes the first
        // branch, so it has no right gap. NO_POSITION (-1) falls to the middle case unless the
        // count is 0.
        if (itemPos == 0) {
            outRect.set(2 * edgeSpacing, dividerSpacing, 0, dividerSpacing);
        } else if (itemPos == itemCount - 1) {
            outRect.set(edgeSpacing, dividerSpacing, 2 * edgeSpacing, dividerSpacing);
        } else {
            outRect.set(edgeSpacing, dividerSpacing, 0, dividerSpacing);
        }
    }
}
