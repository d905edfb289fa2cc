/*
 * Wraps the search list's empty-result row. The root LinearLayout is looked up once and its tag is
 * cleared. There are no variables and no observed fields, so every binding pass only resets the
 * dirty flags and never touches a view.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The empty-result row of the search list. It has no views to reach and binds nothing.
 */
public class ItemSearchEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Left null in the static block: the root is found by its binding tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = null;
    }

    public ItemSearchEmptyBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // One slot, the root at 0.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemSearchEmptyBinding bind(final View view,
                                              final DataBindingComponent component) {
        // The tag has to match this exact spelling, item_seach_empty_0, because any other value
        // throws.
        if ("layout/item_seach_empty_0".equals(view.getTag())) {
            return new ItemSearchEmptyBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        // No view depends on any flag, so the pass only zeroes them, which ends hasPendingBindings
        // being true.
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
            // Bit 0 serves only to make hasPendingBindings true until the next pass runs.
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
        // No variable is declared here, so every id is refused.
        return false;
    }
}
