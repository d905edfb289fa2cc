package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.CompatToolbar;

/**
 * Holds view references for the collect screen. Nothing is bound from data.
 */
public class ActivityCollectionBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CompatToolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public ActivityCollectionBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.toolbar = (CompatToolbar)bindings[1];
        this.refreshLayout = (SwipeRefreshLayout)bindings[2];
        this.recyclerView = (RecyclerView)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ActivityCollectionBinding bind(final View view,
                                                 final DataBindingComponent component) {
        if ("layout/activity_collection_0".equals(view.getTag())) {
            return new ActivityCollectionBinding(component, view);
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
