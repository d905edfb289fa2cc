/*
 * Binding for a layout with no variables. It only maps the root RelativeLayout, so callers can
 * inflate item_review_logo or wrap an already inflated view. Because nothing is bound, setVariable
 * always reports false and executeBindings only clears the dirty flags, so hasPendingBindings
 * turns false after the first pass.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import io.galvafen.movie.R;

public class ItemReviewLogoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * There are no id-only views; the single mapped slot is the tagged root.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ItemReviewLogoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root layout, whose tag is then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and stands for a full refresh.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass clears the bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so any data handed in through setVariable is ignored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; there are no views to update.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemReviewLogoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewLogoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added to root as it is inflated.
        return DataBindingUtil.<ItemReviewLogoBinding>inflate(inflater, R.layout.item_review_logo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReviewLogoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewLogoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_review_logo, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReviewLogoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReviewLogoBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not the one item_review_logo carries, with a
        // RuntimeException naming the tag it found.
        if (!"layout/item_review_logo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReviewLogoBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
