/*
 * Binds a loading layout whose root LinearLayout holds one ImageView. The constructor maps the
 * root into two binding slots, keeps the ImageView, clears the root tag and calls invalidateAll,
 * which sets the dirty flags and requests a rebind. executeBindings later takes and clears those
 * flags under the same lock that hasPendingBindings reads.
 */
package io.galvafen.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.BR;
import io.galvafen.library.R;

public class IncludeLoadingBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots: image_view takes slot 1, leaving slot 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
    }
    // views
    public final android.widget.ImageView imageView;
    private final android.widget.LinearLayout mboundView0;

    /**
     * Nonzero means a rebind is pending; -1 sets every bit until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public IncludeLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Requests 2 slots: index 0 is the root LinearLayout and index 1 the ImageView registered
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that bind checked; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static IncludeLoadingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws, because equals on the literal is false for null.
        if (!"layout/include_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeLoadingBinding(bindingComponent, view);
    }

    public static IncludeLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeLoadingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then runs the result through the tag check.
        return bind(inflater.inflate(io.galvafen.movie.R.layout.include_loading, null, false), bindingComponent);
    }

    public static IncludeLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, io.galvafen.movie.R.layout.include_loading,
                root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock that invalidateAll and executeBindings hold when writing the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for the vh, adapter and data ids, false for any other; either way no state changes.
        boolean variableSet = true;
        switch(variableId) {
            case BR.vh :
            case BR.adapter :
            case BR.data :
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setVh(io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder Vh) {
    }
    public io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder getVh() {
        return null;
    }

    public void setAdapter(io.galvafen.library.ui.adapter.v7.BaseAdapter adapter) {
    }
    public io.galvafen.library.ui.adapter.v7.BaseAdapter getAdapter() {
        return null;
    }

    public void setData(java.lang.String data) {
    }
    public java.lang.String getData() {
        return null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so hasPendingBindings turns false; no
        // view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
