/*
 * Wraps the start screen's root LinearLayout, which is the only view it maps. With sViewsWithIds
 * null, mapBindings returns a one-slot array. invalidateAll sets bit 1 and executeBindings clears
 * it, with nothing written to any view, and no variables are accepted.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityStartBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityStartBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // With a null id map, only slot 0, the root, is filled. A root that is not a LinearLayout
        // fails the cast below.
        final Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the marker tag once mapping has consumed it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Called after the field is set, because it requests a rebind.
        this.invalidateAll();
    }

    public static ActivityStartBinding bind(final View view,
                                            final DataBindingComponent component) {
        // The root's tag must equal this layout's marker, or a RuntimeException naming the actual
        // tag is thrown.
        if ("layout/activity_start_0".equals(view.getTag())) {
            return new ActivityStartBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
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
        return false;
    }
}
