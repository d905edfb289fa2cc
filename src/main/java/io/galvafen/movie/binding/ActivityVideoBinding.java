/*
 * Holds the video screen's root LinearLayout and nothing else. No view ids are mapped, so the
 * array from mapBindings has a single slot. The dirty flag is set by invalidateAll and cleared by
 * executeBindings without any view being updated. Every variable id is refused.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityVideoBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // A length of 1 with a null id map means only the root is placed, at slot 0.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the layout marker tag that bind checked.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ActivityVideoBinding bind(final View view,
                                            final DataBindingComponent component) {
        // Accepts only a root tagged with this layout's marker. A null or different tag throws.
        if ("layout/activity_video_0".equals(view.getTag())) {
            return new ActivityVideoBinding(component, view);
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
        // Requested outside the lock. The flag it depends on was set just before, so
        // executeBindings finds it.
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
