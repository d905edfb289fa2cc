/*
 * Extends the view model adapter with an edit mode flag. When a card row is bound, its slide
 * layout is moved by the width of the hidden delete button when the flag is on, or placed back at
 * 0, and touches are given either to the row or to the delete button. Rows of other binding types
 * are bound as usual.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemCardBinding;

/**
 * Rows of cards that slide aside in edit mode to show their delete button. Rows bound while the
 * list is in edit mode are shown slid at once.
 */
public class SlideAdapter extends ViewModelAdapter<LayoutId, ViewDataBinding> {
    private boolean expanded = false;
    private int hiddenTranslationX;

    public SlideAdapter(Context context) {
        super(context);
        // The width of the delete button that item_collect keeps out of sight.
        hiddenTranslationX = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only changes the flag: rows already on screen change when they are bound again, or when the
     * caller animates them.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * How far a card slides in edit mode.
     */
    public int getHiddenTranslationX() {
        return hiddenTranslationX;
    }

    @Override
    public void onBindViewBinding(BaseViewHolder vh, int position) {
        super.onBindViewBinding(vh, position);
        if (vh.getBinding() instanceof ItemCardBinding) {
            ItemCardBinding binding = (ItemCardBinding) vh.getBinding();
            // A recycled row may still run a slide animation from before; cancelling it stops that
            // animation from overwriting the position set next.
            binding.slideLayout.animate().cancel();
            // Example: with dp_60 at 60 pixels, an edit mode row is placed at 60 and other rows at
            // 0, so a rebound row matches the mode without animating.
            binding.slideLayout.setTranslationX(expanded ? hiddenTranslationX : 0);
            binding.itemLayout.setEnabled(!expanded);
            binding.deleteButton.setEnabled(expanded);
            binding.deleteButton.setClickable(expanded);
        }
    }
}
