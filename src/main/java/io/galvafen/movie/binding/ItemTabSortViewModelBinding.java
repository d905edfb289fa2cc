/*
 * Binds one row of the sort list to a SortTabViewModel. setData registers the model in observed
 * slot 0. Each binding pass re-registers the model's name, colour and divider fields in slots 1-3.
 * A change on slot n reaches onFieldChange and sets bit 1<<n, and each view is rewritten only when
 * its own bit, the model bit or the all bit is set. The click listener is not observed, so it is
 * refreshed only when the model is replaced or everything is invalidated.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.ui.viewmodel.SortTabViewModel;

/**
 * Binds one row of the sort screen's list to its SortTabViewModel: the name, the background colour
 * (changed while the row is dragged), the click, and the divider shown while it is not dragged.
 */
public class ItemTabSortViewModelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final View dividerView;
    private SortTabViewModel mData;
    /**
     * 0x1 data, 0x2 data.name, 0x4 data.color, 0x8 data.dividerVisible, 0x10 everything.
     */
    private long mDirtyFlags = -1L;

    public ItemTabSortViewModelBinding(final DataBindingComponent component, final View view) {
        // Four observed slots: 0 for the model, 1 for name, 2 for colour and 3 for divider
        // visibility. Each slot number equals its dirty-bit position, and onFieldChange depends on
        // that.
        super(component, view, 4);
        // Three slots, all reached by binding tag: the root, the name text and the divider.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        this.dividerView = (View)bindings[2];
        this.dividerView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ItemTabSortViewModelBinding bind(final View view,
                                                   final DataBindingComponent component) {
        if ("layout/item_tab_sort_view_model_0".equals(view.getTag())) {
            return new ItemTabSortViewModelBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public void setData(final SortTabViewModel model) {
        // Registering before storing swaps the model listener, so the old model stops marking this
        // row dirty.
        this.updateRegistration(0, model);
        this.mData = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public SortTabViewModel getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SortTabViewModel model = this.mData;
        String name = null;
        int color = 0;
        boolean dividerVisible = false;
        View.OnClickListener clickListener = null;
        // 0x1f is any bit at all. When none is set, the pass reads nothing and writes nothing.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x13 is data, name or all. Example: the name field is set, onFieldChange receives id
            // 1 and ORs in 0x2. Only this block and the setText below run, while colour and
            // divider stay as they were.
            if ((dirtyFlags & 0x13L) != 0L) {
                ObservableField<String> nameField = model != null ? model.getName() : null;
                this.updateRegistration(1, nameField);
                if (nameField != null) {
                    name = nameField.get();
                }
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                // 0x15 selects colour, model or all. With no model, colour stays 0 and slot 2 is
                // cleared.
                ObservableInt colorField = model != null ? model.getColor() : null;
                this.updateRegistration(2, colorField);
                if (colorField != null) {
                    color = colorField.get();
                }
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                // 0x19 selects divider, model or all. Re-registering here moves slot 3 to the
                // current model's field.
                ObservableBoolean dividerVisibleField = model != null ? model.isDividerVisible() : null;
                this.updateRegistration(3, dividerVisibleField);
                if (dividerVisibleField != null) {
                    dividerVisible = dividerVisibleField.get();
                }
            }
            // 0x11 means the model was replaced or everything was invalidated. Only then is the
            // listener read again.
            if ((dirtyFlags & 0x11L) != 0L && model != null) {
                clickListener = model.getClickListener();
            }
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            // The int from the colour field goes to ImageBindings.setBackgroundRes. Without a
            // model the value passed is 0.
            ImageBindings.setBackgroundRes(this.rootLayout, color);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // INVISIBLE keeps the divider's space in the layout, and a missing model or field
            // counts as not visible.
            this.dividerView.setVisibility(dividerVisible ? View.VISIBLE : View.INVISIBLE);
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
            // 0x10 is the all bit, and every mask used in executeBindings contains it.
            this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slots 0-3 are ever registered, and any other id is refused without changing the
        // flags.
        if (localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // Example: a colour change reports slot 2, and 1 << 2 gives 0x4, the colour bit.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        switch (variableId) {
            case BR.data: {
                this.setData((SortTabViewModel) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
