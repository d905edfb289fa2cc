/*
 * Shows a HintItemViewModel's text in the hint row. setData stores the model and marks bit 1.
 * executeBindings reads the model's text field, registers for it under local id 0, and writes the
 * text when any bit is set. A later set on that field reaches onFieldChange, which marks bit 0 so
 * the next pass rewrites the text.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;

/**
 * Binds a HintItemViewModel's text into the hint row (item_hint_view). The text field is
 * observed, so a later set on it rebinds the row.
 */
public class ItemHintViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout rootLayout;
    public final TextView hintText;
    private HintItemViewModel mData;
    /**
     * Bit 0: the model's text field; bit 1: the model; bit 2: all.
     */
    private long mDirtyFlags = -1L;

    public ItemHintViewBinding(final DataBindingComponent component, final View view) {
        // One observable slot, local id 0, for the text field.
        super(component, view, 1);
        // Two slots: the root at 0 and the hint text at 1.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.hintText = (TextView)bindings[1];
        this.hintText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemHintViewBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/item_hint_view_0".equals(view.getTag())) {
            return new ItemHintViewBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final HintItemViewModel model) {
        this.mData = model;
        synchronized (this) {
            // Bit 1 marks the model; mask 7 in executeBindings includes it, so a new model
            // rewrites the text.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public HintItemViewModel getData() {
        return this.mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a field change during the pass set a fresh bit for the
            // next pass.
            this.mDirtyFlags = 0L;
        }
        String text = null;
        if (this.mData != null) {
            ObservableField<String> textField = this.mData.getText();
            // Registered on every pass that has a model, so a new text field object on the model
            // takes over the listener.
            this.updateRegistration(0, textField);
            text = textField == null ? null : textField.get();
        }
        // Mask 7 covers all three bits, so a field change, a new model or a full invalidation each
        // rewrite the text; with a null model the text is set to null.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, text);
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
            // 4 is the all bit, which mask 7 matches.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only id 0 is registered; other ids return false and request no rebind.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            case BR.data: {
                // A value of another type fails the cast; other ids return false.
                this.setData((HintItemViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
