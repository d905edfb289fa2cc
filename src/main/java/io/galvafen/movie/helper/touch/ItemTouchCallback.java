/*
 * ItemTouchHelper callback that only allows vertical drags started by a long press. Each step of a
 * drag moves the row in the adapter, and the item under the finger is told select when the drag
 * starts and deselect when the row is released, if it implements Selectable.
 */
package io.galvafen.movie.helper.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import io.galvafen.movie.helper.selection.Selectable;

/**
 * Long press and drag a row up or down to move it. The dragged row is selected while it is held.
 * Rows are not swiped.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemTouchAdapter adapter;
    /**
     * Checked by ItemTouchHelper when a long press starts, so turning it off stops new drags but
     * not one already running.
     */
    private boolean dragEnabled = true;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are up and down; the swipe flags are 0, so no swipe can start.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // ItemTouchHelper calls this for each row the dragged row passes, so a long drag becomes a
        // series of moves between neighbours; returning true tells it the move was made.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The callback also runs with a null holder when the drag ends, which is why the holder is
        // checked before its position is read.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            Object item = adapter.get(viewHolder.getAdapterPosition());
            if (item instanceof Selectable) ((Selectable) item).select();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int position = viewHolder.getAdapterPosition();
        // A row that was removed from the adapter has no position, so nothing is looked up and
        // nothing is deselected.
        Object item = position == RecyclerView.NO_POSITION ? null : adapter.get(position);
        if (item instanceof Selectable) ((Selectable) item).deselect();
    }
}
