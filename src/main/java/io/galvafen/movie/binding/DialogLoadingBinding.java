/*
 * Gives the loading dialog typed access to its root LinearLayout, an ImageView and a TextView,
 * which mapBindings places in slots 0, 1 and 2. No data is bound: invalidateAll sets bit 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.movie.R;

public class DialogLoadingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    private final LinearLayout rootLayout;
    public final TextView hintText;
    private long mDirtyFlags = -1L;

    static {
        // image_view goes to slot 1 and tv_hint to slot 2. Slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.tv_hint, 2);
    }

    public DialogLoadingBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Three slots: the root plus the two mapped ids.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.hintText = (TextView)bindings[2];
        this.setRootTag(view);
        // Last step, after all fields are assigned, because the rebind it asks for may run
        // executeBindings.
        this.invalidateAll();
    }

    public static DialogLoadingBinding bind(final View view,
                                            final DataBindingComponent component) {
        // A null tag or one from another layout throws RuntimeException.
        if ("layout/dialog_loading_0".equals(view.getTag())) {
            return new DialogLoadingBinding(component, view);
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
        // No variables exist for this layout, so every id is refused.
        return false;
    }
}
