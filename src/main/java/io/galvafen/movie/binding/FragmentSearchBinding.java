/*
 * Gives the search results page typed access to its list and toolbar shadow. bind() checks the
 * root's layout tag, and the constructor maps the two views by id into slots 1 and 2, with the
 * root at 0. Binding passes only reset the dirty flag, because nothing is bound from data.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import io.galvafen.movie.R;

/**
 * Holds view references for the search results list. Nothing is bound from data.
 */
public class FragmentSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    public final View toolbarShadow;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.toolbar_shadow, 2);
    }

    public FragmentSearchBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Three slots: the root plus the two views listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView)bindings[1];
        this.toolbarShadow = (View)bindings[2];
        // The root is read after the id-mapped views; the order makes no difference because all of
        // them come from the same array.
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static FragmentSearchBinding bind(final View view,
                                             final DataBindingComponent component) {
        // The tag must equal this string exactly as written; a root from any other layout throws.
        if ("layout/fragment_seach_movie_0".equals(view.getTag())) {
            return new FragmentSearchBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the whole pass, since there are no expressions to evaluate.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean pending;
            // True from invalidateAll until the next pass has run.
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
            // The single bit set here is what makes hasPendingBindings report true.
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
        // No variables exist in this layout, so every id is refused with false.
        return false;
    }
}
