/*
 * Gives a list page typed access to its refresh layout, list and toolbar shadow. The constructor
 * maps them by id into slots 1 to 3 of a four-slot array and schedules a first pass. Since the
 * layout binds nothing, every binding pass only clears the dirty flag, and setVariable rejects
 * every id.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import io.galvafen.movie.R;

/**
 * Holds a list page's views: the pull-to-refresh layout around the list, and the toolbar's
 * shadow over it. The layout declares no variables.
 */
public class FragmentListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final View toolbarShadow;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.toolbar_shadow, 3);
    }

    public FragmentListBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Four slots: the root at 0, then the three id-mapped views at the slots sViewsWithIds
        // gives them.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clearing the root's tag removes the layout tag that bind() looks for.
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout)bindings[1];
        this.recyclerView = (RecyclerView)bindings[2];
        this.toolbarShadow = (View)bindings[3];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static FragmentListBinding bind(final View view, final DataBindingComponent component) {
        // Any other tag, null included, throws, so the view must be the root inflated from
        // fragment_list.
        if ("layout/fragment_list_0".equals(view.getTag())) {
            return new FragmentListBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for everything; executeBindings clears it, and after that
            // hasPendingBindings reports false.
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
        // No variables exist in this layout, so every id is refused.
        return false;
    }
}
