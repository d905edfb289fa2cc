/*
 * The sort screen's drag target: as the ItemTouchAdapter for ItemTouchCallback it moves the
 * dragged tab's view model in its data and tells the activity that the order changed.
 */
package io.galvafen.movie.ui.adapter;

import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.movie.binding.ItemTabSortViewModelBinding;
import io.galvafen.movie.helper.touch.ItemTouchAdapter;
import io.galvafen.movie.ui.activity.SortTabActivity;
import io.galvafen.movie.ui.viewmodel.SortTabViewModel;

/**
 * The visible tabs of the sort screen, one row each. Dragging a row moves its tab in the list and
 * marks the screen as changed.
 */
public class SortTabAdapter extends SimpleAdapter<SortTabViewModel, ItemTabSortViewModelBinding>
        implements ItemTouchAdapter {
    private SortTabActivity activity;

    public SortTabAdapter(SortTabActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert moves one item: for [A, B, C] moving 0 to 2, removing A leaves [B, C]
        // and inserting at 2 gives [B, C, A]. Other items keep their order.
        getData().add(toPosition, getData().remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        activity.setModified(true);
    }
}
