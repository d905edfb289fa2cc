/*
 * Holds references to the search panel's tag row: its title TextView and its FlowLayout. Both are
 * located by resource id through sViewsWithIds, while the root is found by its binding tag. The
 * binding has no variables or observed fields, so its binding pass writes nothing, and whatever
 * fills the title and tags must use the two public fields directly.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.FlowLayout;

/**
 * Holds view references for the tag row of the search panel; its view model fills the tags.
 */
public class ItemSearchTagBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Built in the static block, it maps view ids to binding slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView tvTitle;
    public final FlowLayout tagFlowLayout;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // R.id.tv_title goes to slot 1 and R.id.tag_flow_layout goes to slot 2. These views are
        // found by id and carry no binding tag, which is why only the root's tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tag_flow_layout, 2);
    }

    public ItemSearchTagBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Three slots: the root at 0, the title at 1 and the flow layout at 2.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.tvTitle = (TextView)bindings[1];
        this.tagFlowLayout = (FlowLayout)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemSearchTagBinding bind(final View view,
                                            final DataBindingComponent component) {
        // The tag must read item_seach_tag_view_model_0 exactly, or bind throws.
        if ("layout/item_seach_tag_view_model_0".equals(view.getTag())) {
            return new ItemSearchTagBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flags.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            }
            else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here, because it serves only to signal a pending pass.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable is declared, so every id is refused.
        return false;
    }
}
