/*
 * Gives typed access to the views of the sort screen. mapBindings fills six slots, with the root
 * at 0 and the five ids from sViewsWithIds at 1 to 5, and the constructor casts each slot to its
 * view type. There is no bound data: the dirty bit set by invalidateAll is only cleared by
 * executeBindings, and setVariable refuses every variable.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.CompatToolbar;

public class ActivitySortBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FlexboxLayout flexboxLayout;
    public final LinearLayout tagLayout;
    private final LinearLayout rootLayout;
    public final RecyclerView listRecyclerView;
    public final CompatToolbar titleToolbar;
    public final TextView addText;
    private long mDirtyFlags = -1L;

    static {
        // These slot numbers must match the indices the constructor reads. For example, tv_add at
        // 4 becomes addText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_title, 1);
        sViewsWithIds.put(R.id.rcy_list, 2);
        sViewsWithIds.put(R.id.lly_tag, 3);
        sViewsWithIds.put(R.id.tv_add, 4);
        sViewsWithIds.put(R.id.flexbox_layout, 5);
    }

    public ActivitySortBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Six slots: the root plus the five ids above.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.flexboxLayout = (FlexboxLayout)bindings[5];
        this.tagLayout = (LinearLayout)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the marker tag from the root after mapping has used it.
        this.rootLayout.setTag(null);
        this.listRecyclerView = (RecyclerView)bindings[2];
        this.titleToolbar = (CompatToolbar)bindings[1];
        this.addText = (TextView)bindings[4];
        this.setRootTag(view);
        // Comes after the fields are set, because the rebind it requests may run executeBindings.
        this.invalidateAll();
    }

    public static ActivitySortBinding bind(final View view,
                                           final DataBindingComponent component) {
        // Only a root tagged with this layout's marker is accepted. Any other tag, including null,
        // throws RuntimeException.
        if ("layout/activity_sort_0".equals(view.getTag())) {
            return new ActivitySortBinding(component, view);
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
            // A single bit is enough because nothing else is tracked. hasPendingBindings stays
            // true until executeBindings zeroes it.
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
